/*
 * The screen sets the database with setInstanceOfDb, and each call then reads all rows and
 * publishes them with setValue, so calls belong on the main thread and the database work runs
 * there too. Without a database, reads publish an empty list and add or delete only republish.
 */
package g3.module.backgroundchanger.database;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the favourites list for the screen; every change of the database publishes the list anew.
 */
public class MainViewModel extends ViewModel {
    private BGChangeAppDatabase db;
    private final MutableLiveData<List<BGChangeFavoriteEntity>> favoriteList = new MutableLiveData<>();

    public void setInstanceOfDb(BGChangeAppDatabase db) {
        this.db = db;
    }

    public LiveData<List<BGChangeFavoriteEntity>> getFavoriteList() {
        return favoriteList;
    }

    public void getAllFavorite() {
        favoriteList.setValue(db == null ? new ArrayList<>() : db.getAll());
    }

    public void addFavorite(int type, String value) {
        if (db != null) db.insert(type, value);
        getAllFavorite();
    }

    public void deleteFavorite(int type, String value) {
        if (db != null) db.delete(type, value);
        getAllFavorite();
    }
}
