package g3.module.backgroundchanger.database;

/**
 * A favourite item: its kind (a BGChangeType ordinal) and its value (a link, a blur level or a
 * colour key).
 */
public class BGChangeFavoriteEntity {
    private long id;
    private int type;
    private String value;

    public BGChangeFavoriteEntity(long id, int type, String value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public long getId() { return id; }

    public int getType() { return type; }

    public String getValue() { return value; }

    /** The picture a list cell shows for this favourite, when one has been made. */
    private android.graphics.Bitmap bitmap;

    public android.graphics.Bitmap getBitmap() { return bitmap; }

    public void setBitmap(android.graphics.Bitmap bitmap) { this.bitmap = bitmap; }
}
