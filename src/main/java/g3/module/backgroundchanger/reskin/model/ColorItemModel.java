/*
 * Describes one colour tile and the favourite key it is stored under. The fields are public and
 * set in the constructors, and type and orientation default to a single top-to-bottom colour until
 * their setters change them.
 */
package g3.module.backgroundchanger.reskin.model;

import android.graphics.drawable.GradientDrawable;

/**
 * A plain colour (startColor only) or a gradient from startColor to endColor.
 */
public class ColorItemModel {
    public int startColor;
    public int endColor;
    public int color;
    public int position;
    public String name;
    public String thumb;
    public boolean isLiked;
    private String type = "SINGLE_COLOR";
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public ColorItemModel(int startColor, int endColor, int color, int position, String name, String thumb,
                          boolean isLiked) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.color = color;
        this.position = position;
        this.name = name;
        this.thumb = thumb;
        this.isLiked = isLiked;
    }

    public ColorItemModel(int startColor, int endColor) {
        // The two-value form uses startColor as the plain colour, with position 0, no name or
        // thumb, and not liked.
        this(startColor, endColor, startColor, 0, null, null, false);
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public GradientDrawable.Orientation getGradientOrientation() { return gradientOrientation; }

    public void setGradientOrientation(GradientDrawable.Orientation o) { this.gradientOrientation = o; }

    /** The favourite key of this colour. */
    public String key() {
        // A gradient is keyed on both ends, so start 1 and end 2 give "1,2"; any other type is
        // keyed on color alone, so an item must be set to GRADIENT_COLOR before its key is taken.
        return "GRADIENT_COLOR".equals(type) ? startColor + "," + endColor : String.valueOf(color);
    }
}
