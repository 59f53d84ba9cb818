/*
 * A Sticker subclass that only stores a typeTab string given at construction. Every drawing and
 * sizing override is empty, so an instance draws nothing and reports a width and height of zero.
 */
package g3.phototexteditor.utils.entities;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.Sticker;

public class PhotoStickers extends Sticker {

    private String typeTab;

    public PhotoStickers(String typeTab){
        this.typeTab = typeTab;
    }

    @Override
    public String getTypeTab() {
        return typeTab;
    }

    @Override
    public void setTypeTab(String typeTab) {
        this.typeTab = typeTab;
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public Drawable getDrawable() {
        // Returns null. setDrawable and setAlpha below also return null rather than this, so a
        // call chained onto either one gets null.
        return null;
    }

    @Override
    public Sticker setDrawable(Drawable drawable) {
        return null;
    }

    @Override
    public Sticker setAlpha(int alpha) {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
