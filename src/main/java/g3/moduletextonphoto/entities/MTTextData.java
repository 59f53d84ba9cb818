/*
 * Keeps the editable state of one text item: content, font, size, color, a style preset, stroke,
 * shadow, the normal, bold, italic, underline and strike flags, background box settings, line
 * count and alignment. The constructor gives every field a default and reads the background color,
 * border color, border size, corner radius, alpha and padding from app resources through the
 * activity. Most setters are plain assignments. setStyleTypeFaceNormal clears the other four style
 * flags when switched on. clearStrokeAndShadow resets color, stroke and shadow together.
 */
package g3.moduletextonphoto.entities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.xiaopo.flying.sticker.BackgroundDrawable;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.utils.MTAppConst;

import zensaria.util.ExtraUtils;

public class MTTextData {

    /**
     * Read only by toString.
     */
    private String TAG = "TextData";
    /**
     * Used by the constructor to resolve resource values and printed by toString; kept for the
     * life of this object.
     */
    private Activity activity;
    private CharSequence text = "";
    private Typeface typeface;                                  //default null
    private int size;
    private int textColor;                                      //default white
    /**
     * Only stored and returned here; nothing in this class picks a style from it.
     */
    private boolean isRandomStyle;                              //default false
    private Shader shader;                                      //default null
    private MTStyles styles;                                     //default null
    private int strokeWidth;                                    //default 0
    private int strokeColor;                                    //default yellow
    private int shadowDxDy;                                     //default 0
    private int shadowColor;                                    //default black
    private int shadowRadius;                       //default 0

    /**
     * The normal flag excludes the other four in one direction only: setting normal true clears
     * them, but setting any of them true leaves normal as it was.
     */
    private boolean styleTypeFaceNormal;                        //default true
    private boolean styleTypeFaceBold;                          //default false
    private boolean styleTypeFaceItalic;                        //default false
    private boolean styleTypeFaceUnderline;                     //default false
    private boolean styleTypeFaceStriker;                       //default false

    private int colorBackground;
    private int colorBorder;
    private int sizeBorder;
    private int backgroundRadiusCorner;
    private int backgroundAlpha;
    private int paddingBorder;
    private int backgroundWidth = 0;
    private int backgroundHeight = 0;
    private boolean isOpenTabBorder = false;
    private BackgroundDrawable shapeDrawable;
    /**
     * Starts at 1; setTextLine stores any int with no range check.
     */
    private int textLine = 1;
    private boolean isClearStyle = false;

    private MTAlignText alignText;
    /**
     * The constructor does not assign this, so it starts false from its initializer. setAlignText
     * does not change it, so it must be flipped separately.
     */
    private boolean isAlignSet = false;

    /**
     * Field initializers run first, then this body assigns most fields again. The values set here
     * are what a new instance holds.
     */
    public MTTextData(Activity activity) {
        //Init Data

        this.activity = activity;
        this.isClearStyle = false;

        // Text is centered until setAlignText is called.
        this.alignText = MTAlignText.CENTER;
        this.textLine = 1;
        this.text = "";
        this.typeface = null;                                   //default null
        this.size = MTAppConst.DEFAULT_FONT_SIZE;
        this.textColor = Color.WHITE;                           //default white
        this.isRandomStyle = false;
        this.shader = null;                                     //default null
        this.styles = null;                                     //default null
        this.strokeWidth = 0;                                   //default 0
        this.strokeColor = Color.YELLOW;                               //default yellow
        this.shadowDxDy = 0;                                    //default 0
        this.shadowColor = Color.BLACK;                                //default black
        this.shadowRadius= 0;                                   //default 0

        this.styleTypeFaceNormal = true;                        //default true
        this.styleTypeFaceBold = false;                         //default false
        this.styleTypeFaceItalic = false;                       //default false
        this.styleTypeFaceUnderline = false;                    //default false
        this.styleTypeFaceStriker = false;                      //default false

        // Colors are resolved from resource ids through the activity, so the defaults follow the
        // app's color resources rather than constants.
        this.colorBackground = ExtraUtils.getColor(activity, R.color.mt_color_background_default_textStatus);
        this.colorBorder = ExtraUtils.getColor(activity, R.color.mt_color_border_default_textStatus);
        // These four values are read with getInteger, so they are plain numbers with no density
        // scaling applied here. An id missing from resources throws Resources.NotFoundException.
        this.sizeBorder = activity.getResources().getInteger(R.integer.mt_size_border_default_textStatus);
        this.backgroundRadiusCorner  = activity.getResources().getInteger(R.integer.mt_radius_default_textStatus);
        this.backgroundAlpha = activity.getResources().getInteger(R.integer.mt_alpha_default_textStatus);
        this.paddingBorder = activity.getResources().getInteger(R.integer.mt_padding_default_textStatus);
        this.backgroundWidth = 0;                                //default 0
        this.backgroundHeight = 0;                              //default 0
        this.isOpenTabBorder = false;                           //default false
        this.shapeDrawable = null;                              //default null
    }

    @Override
    public String toString() {
        // Covers most fields for logging but leaves out alignText, isAlignSet, textLine,
        // isClearStyle and shapeDrawable. The text goes in through its string form, so any span
        // styling does not show.
        return "TextData{" +
                "activity=" + activity +
                ", TAG='" + TAG + '\'' +
                ", text='" + text + '\'' +
                ", typeface=" + typeface +
                ", size=" + size +
                ", textColor=" + textColor +
                ", isRandomStyle=" + isRandomStyle +
                ", shader=" + shader +
                ", styles=" + styles +
                ", strokeWidth=" + strokeWidth +
                ", strokeColor=" + strokeColor +
                ", shadowDxDy=" + shadowDxDy +
                ", shadowColor=" + shadowColor +
                ", shadowRadius=" + shadowRadius +
                ", styleTypeFaceNormal=" + styleTypeFaceNormal +
                ", styleTypeFaceBold=" + styleTypeFaceBold +
                ", styleTypeFaceItalic=" + styleTypeFaceItalic +
                ", styleTypeFaceUnderline=" + styleTypeFaceUnderline +
                ", styleTypeFaceStriker=" + styleTypeFaceStriker +
                ", colorBackground=" + colorBackground +
                ", colorBorder=" + colorBorder +
                ", sizeBorder=" + sizeBorder +
                ", backgroundRadiusCorner=" + backgroundRadiusCorner +
                ", backgroundAlpha=" + backgroundAlpha +
                ", paddingBorder=" + paddingBorder +
                ", backgroundWidth=" + backgroundWidth +
                ", backgroundHeight=" + backgroundHeight +
                ", isOpenTabBorder=" + isOpenTabBorder +
                '}';
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Accepts any CharSequence and stores the reference itself, so a Spannable keeps its spans and
     * null is stored as given.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The constructor default is null.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isRandomStyle() {
        return isRandomStyle;
    }

    public void setRandomStyle(boolean randomStyle) {
        isRandomStyle = randomStyle;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public MTStyles getStyles() {
        return styles;
    }

    /**
     * Stores the preset only; its color, stroke and shadow values are not copied into this
     * object's own fields.
     */
    public void setStyles(MTStyles styles) {
        this.styles = styles;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public void setShadowDxDy(int shadowDxDy) {
        this.shadowDxDy = shadowDxDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public boolean isStyleTypeFaceNormal() {
        return styleTypeFaceNormal;
    }

    /**
     * Example: with bold and underline true, calling this with true sets all four flags to false.
     * Calling it with false changes only the normal flag and keeps the other four.
     */
    public void setStyleTypeFaceNormal(boolean styleTypeFaceNormal) {
        this.styleTypeFaceNormal = styleTypeFaceNormal;

        if(styleTypeFaceNormal) {
            setStyleTypeFaceBold(false);
            setStyleTypeFaceItalic(false);
            setStyleTypeFaceUnderline(false);
            setStyleTypeFaceStriker(false);
        }
    }

    public boolean isStyleTypeFaceBold() {
        return styleTypeFaceBold;
    }

    /**
     * Leaves styleTypeFaceNormal as it is, so bold and normal can both be true after this call.
     */
    public void setStyleTypeFaceBold(boolean styleTypeFaceBold) {
        this.styleTypeFaceBold = styleTypeFaceBold;
    }

    public boolean isStyleTypeFaceItalic() {
        return styleTypeFaceItalic;
    }

    public void setStyleTypeFaceItalic(boolean styleTypeFaceItalic) {
        this.styleTypeFaceItalic = styleTypeFaceItalic;
    }

    public boolean isStyleTypeFaceUnderline() {
        return styleTypeFaceUnderline;
    }

    public void setStyleTypeFaceUnderline(boolean styleTypeFaceUnderline) {
        this.styleTypeFaceUnderline = styleTypeFaceUnderline;
    }

    public boolean isStyleTypeFaceStriker() {
        return styleTypeFaceStriker;
    }

    public void setStyleTypeFaceStriker(boolean styleTypeFaceStriker) {
        this.styleTypeFaceStriker = styleTypeFaceStriker;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    /**
     * Stored as given; the constructor default comes from a color resource.
     */
    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public int getColorBorder() {
        return colorBorder;
    }

    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
    }

    public int getSizeBorder() {
        return sizeBorder;
    }

    public void setSizeBorder(int sizeBorder) {
        this.sizeBorder = sizeBorder;
    }

    public int getBackgroundRadiusCorner() {
        return backgroundRadiusCorner;
    }

    public void setBackgroundRadiusCorner(int backgroundRadiusCorner) {
        this.backgroundRadiusCorner = backgroundRadiusCorner;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /**
     * Stored as given with no range check; the default comes from an integer resource.
     */
    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public int getPaddingBorder() {
        return paddingBorder;
    }

    public void setPaddingBorder(int paddingBorder) {
        this.paddingBorder = paddingBorder;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    /**
     * Width and height both start at 0 and are stored as given.
     */
    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public boolean isOpenTabBorder() {
        return isOpenTabBorder;
    }

    /**
     * Only a flag here; nothing in this class reads it except its getter and toString.
     */
    public void setOpenTabBorder(boolean openTabBorder) {
        isOpenTabBorder = openTabBorder;
    }

    public BackgroundDrawable getShapeDrawable() {
        return shapeDrawable;
    }

    /**
     * Starts null; stored by reference.
     */
    public void setShapeDrawable(BackgroundDrawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    public int getTextLine() {
        return textLine;
    }

    public void setTextLine(int line) {
        this.textLine = line;
    }

    public MTAlignText getAlignText() {
        return alignText;
    }

    /**
     * Does not set isAlignSet; callers that track whether alignment was chosen must call
     * setAlignSet too.
     */
    public void setAlignText(MTAlignText alignText) {
        this.alignText = alignText;
    }

    public boolean isAlignSet() {
        return isAlignSet;
    }

    public void setAlignSet(boolean alignSet) {
        this.isAlignSet = alignSet;
    }

    /**
     * Restores textColor, stroke and shadow to the same values the constructor uses. Shader,
     * styles, typeface, size, text and the style flags keep their current values.
     */
    public void clearStrokeAndShadow() {
        this.textColor = Color.WHITE;
        this.strokeWidth = 0;
        this.strokeColor = Color.YELLOW;
        this.shadowDxDy = 0;
        this.shadowColor =Color.BLACK;
        this.shadowRadius= 0;
    }

    /**
     * Only records the flag; setting it does not clear any style field in this object.
     */
    public void setClearStyle(boolean clearStyle){
        this.isClearStyle = clearStyle;
    }

    public boolean isClearStyle(){
        return this.isClearStyle;
    }
}
