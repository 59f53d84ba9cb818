/*
 * One shared SQLite helper for favourites: getAppDataBase creates it once, and each read or write
 * opens the database on the calling thread. The UNIQUE(type, value) constraint together with
 * CONFLICT_IGNORE makes a repeated like do nothing, and delete removes a row by the same pair.
 */
package g3.module.backgroundchanger.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites of the background changer, one table (type, value), one row per favourite.
 */
public class BGChangeAppDatabase extends SQLiteOpenHelper {
    private static final String NAME = "bgchange_favorite.db";
    private static final String TABLE = "favorite";
    /**
     * The single instance; creation is synchronized so two threads cannot build two helpers.
     */
    private static BGChangeAppDatabase instance;

    private BGChangeAppDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized BGChangeAppDatabase getAppDataBase(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared helper holds no activity.
            instance = new BGChangeAppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, "
                + "value TEXT NOT NULL, UNIQUE(type, value))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BGChangeFavoriteEntity> getAll() {
        List<BGChangeFavoriteEntity> list = new ArrayList<>();
        // Newest first: ids are AUTOINCREMENT, so descending id is reverse insertion order.
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "type", "value"}, null, null,
                null, null, "id DESC")) {
            while (c.moveToNext()) {
                list.add(new BGChangeFavoriteEntity(c.getLong(0), c.getInt(1), c.getString(2)));
            }
        }
        return list;
    }

    public void insert(int type, String value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        // An existing (type, value) pair is ignored rather than raising an error, so that row
        // keeps its first id and its place in getAll.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(int type, String value) {
        // type is bound as text; the INTEGER affinity of the column makes SQLite compare it as a
        // number.
        getWritableDatabase().delete(TABLE, "type = ? AND value = ?", new String[]{String.valueOf(type), value});
    }
}
