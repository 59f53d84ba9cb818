package g3.moduletextonphoto.entities;

import android.graphics.Typeface;

/**
 * One entry of the font tab: a loaded typeface and whether it is the one in use.
 */
public class MTTextFont {
    private Typeface typeface;
    private boolean selected;

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
