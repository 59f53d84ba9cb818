package g3.phototexteditor.utils.entities;

/** One tool of the editor's tab rows: its icon, its icon when another row is selected, title and key. */
public class PhotoTabItem {
    private final int drawable;
    private final int drawableSelect;
    private final String title;
    private final String keyItem;

    public PhotoTabItem(int drawable, int drawableSelect, String title, String keyItem) {
        this.drawable = drawable;
        this.drawableSelect = drawableSelect;
        this.title = title;
        this.keyItem = keyItem;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDrawableSelect() {
        return drawableSelect;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyItem() {
        return keyItem;
    }
}
