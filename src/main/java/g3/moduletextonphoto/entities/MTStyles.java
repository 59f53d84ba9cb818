package g3.moduletextonphoto.entities;

/**
 * One preset text style: fill colour, outline and shadow. MTManagerStyles fills the fields
 * directly; the styles tab marks the chosen preset as selected.
 */
public class MTStyles {
    int textColor;
    int strokeWidth;
    int strokeColor;
    int shadowColor;
    int shadowDxDy;
    private boolean selected;

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
