/*
 * Builds a fixed palette of 21 text styles in its constructor and exposes it as a mutable list.
 * Each style is an MTStyles carrying a text color, stroke width and color, and shadow color and
 * offset. A static helper copies a string into a Spannable and strips foreground-color spans from
 * it.
 */
package g3.moduletextonphoto.entities;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class MTManagerStyles {
    /**
     * Order matters to any code that indexes this list: position 0 holds styleItem1 and position
     * 20 holds styleItem21. The getter hands out this same list object, so changes made through it
     * alter this instance's palette.
     */
    ArrayList<MTStyles> stylesArrayList = new ArrayList<>();
    private String FONT_NAME = "";


    /**
     * Copies the string into a new SpannableString, looks up ForegroundColorSpan objects over its
     * whole length and removes each one found, then returns that SpannableString as a
     * CharSequence; spans of other types are not looked up.
     */
    public static CharSequence ClearStyles(String str) {
        Spannable spannable = new SpannableString(str);

        // The range 0..length covers the whole text; for an empty string the range is 0..0, and
        // the loop runs zero times.
        ForegroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans)
            spannable.removeSpan(span);

        return spannable;
    }

    /**
     * Each block creates one style, sets the same five fields and appends it. Across the 21
     * entries strokeWidth ranges from 0 to 4 and shadowDxDy from 0 to 10.
     */
    public MTManagerStyles(Context context) {

        MTStyles styleItem1 = new MTStyles();
        styleItem1.textColor = Color.WHITE;
        styleItem1.strokeWidth = 2;
        styleItem1.strokeColor = Color.BLUE;
        styleItem1.shadowColor = Color.BLACK;
        styleItem1.shadowDxDy = 3;
        stylesArrayList.add(styleItem1);

        // styleItem2 holds the same values as styleItem6 (red text, blue stroke of 2, yellow
        // shadow offset 3), so indexes 1 and 5 are equal in content.
        MTStyles styleItem2 = new MTStyles();
        styleItem2.textColor = Color.RED;
        styleItem2.strokeWidth = 2;
        styleItem2.strokeColor = Color.BLUE;
        styleItem2.shadowColor = Color.YELLOW;
        styleItem2.shadowDxDy = 3;
        stylesArrayList.add(styleItem2);


        MTStyles styleItem3 = new MTStyles();
        styleItem3.textColor = Color.RED;
        styleItem3.strokeWidth = 2;
        styleItem3.strokeColor = Color.RED;
        styleItem3.shadowColor = Color.BLACK;
        styleItem3.shadowDxDy = 3;
        stylesArrayList.add(styleItem3);

        MTStyles styleItem4 = new MTStyles();
        styleItem4.textColor = Color.YELLOW;
        styleItem4.strokeWidth = 2;
        styleItem4.strokeColor = Color.BLUE;
        styleItem4.shadowColor = Color.BLACK;
        styleItem4.shadowDxDy = 3;
        stylesArrayList.add(styleItem4);


        MTStyles styleItem5 = new MTStyles();
        styleItem5.textColor = Color.RED;
        styleItem5.strokeWidth = 2;
        styleItem5.strokeColor = Color.CYAN;
        styleItem5.shadowColor = Color.YELLOW;
        styleItem5.shadowDxDy = 3;
        stylesArrayList.add(styleItem5);


        MTStyles styleItem6 = new MTStyles();
        styleItem6.textColor = Color.RED;
        styleItem6.strokeWidth = 2;
        styleItem6.strokeColor = Color.BLUE;
        styleItem6.shadowColor = Color.YELLOW;
        styleItem6.shadowDxDy = 3;
        stylesArrayList.add(styleItem6);

        // Index 6 is light gray with stroke width 0; index 19 is the only other entry with a zero
        // stroke width. Color.rgb packs full alpha 255 with the three channels, so colors built
        // this way are opaque.
        MTStyles styleItem7 = new MTStyles();
        styleItem7.textColor = Color.rgb(229, 229, 229);
        styleItem7.strokeWidth = 0;
        styleItem7.strokeColor = Color.WHITE;
        styleItem7.shadowColor = Color.BLACK;
        styleItem7.shadowDxDy = 3;
        stylesArrayList.add(styleItem7);

        MTStyles styleItem8 = new MTStyles();
        // Indexes 7 to 9 share a thin stroke of 1 in the same very dark red and differ only in
        // text color, plus a white shadow at index 9.
        styleItem8.textColor = Color.rgb(255, 108, 0);
        styleItem8.strokeWidth = 1;
        styleItem8.strokeColor = Color.rgb(51, 0, 0);
        styleItem8.shadowColor = Color.BLACK;
        styleItem8.shadowDxDy = 3;
        stylesArrayList.add(styleItem8);

        MTStyles styleItem9 = new MTStyles();
        styleItem9.textColor = Color.rgb(255, 246, 0);
        styleItem9.strokeWidth = 1;
        styleItem9.strokeColor = Color.rgb(51, 0, 0);
        styleItem9.shadowColor = Color.BLACK;
        styleItem9.shadowDxDy = 3;
        stylesArrayList.add(styleItem9);

        MTStyles styleItem10 = new MTStyles();
        styleItem10.textColor = Color.rgb(228, 64, 0);
        styleItem10.strokeWidth = 1;
        styleItem10.strokeColor = Color.rgb(51, 0, 0);
        styleItem10.shadowColor = Color.WHITE;
        styleItem10.shadowDxDy = 3;
        stylesArrayList.add(styleItem10);


        // Indexes 10 and 11 pair a stroke of 3 with a shadow offset of 7, the larger offsets in
        // the set apart from 8 and 10.
        MTStyles styleItem11 = new MTStyles();
        styleItem11.textColor = Color.WHITE;
        styleItem11.strokeWidth = 3;
        styleItem11.strokeColor = Color.rgb(255, 0, 0);
        styleItem11.shadowColor = Color.BLACK;
        styleItem11.shadowDxDy = 7;
        stylesArrayList.add(styleItem11);


        MTStyles styleItem12 = new MTStyles();
        styleItem12.textColor = Color.RED;
        styleItem12.strokeWidth = 3;
        styleItem12.strokeColor = Color.rgb(255, 255, 255);
        styleItem12.shadowColor = Color.BLACK;
        styleItem12.shadowDxDy = 7;
        stylesArrayList.add(styleItem12);


        // Indexes 12 to 14 use a darker stroke in the same hue as the text color.
        MTStyles styleItem13 = new MTStyles();
        styleItem13.textColor = Color.rgb(157, 241, 161);
        styleItem13.strokeWidth = 2;
        styleItem13.strokeColor = Color.rgb(43, 194, 82);
        styleItem13.shadowColor = Color.BLACK;
        styleItem13.shadowDxDy = 2;
        stylesArrayList.add(styleItem13);

        MTStyles styleItem14 = new MTStyles();
        styleItem14.textColor = Color.rgb(255, 135, 26);
        styleItem14.strokeWidth = 2;
        styleItem14.strokeColor = Color.rgb(189, 91, 1);
        styleItem14.shadowColor = Color.BLACK;
        styleItem14.shadowDxDy = 2;
        stylesArrayList.add(styleItem14);


        MTStyles styleItem15 = new MTStyles();
        styleItem15.textColor = Color.rgb(122, 193, 255);
        styleItem15.strokeWidth = 2;
        styleItem15.strokeColor = Color.rgb(0, 78, 149);
        styleItem15.shadowColor = Color.BLACK;
        styleItem15.shadowDxDy = 3;
        stylesArrayList.add(styleItem15);


        // From index 15 through 18 shadowDxDy is 0, so these entries carry a shadow color with no
        // offset.
        MTStyles styleItem16 = new MTStyles();
        styleItem16.textColor = Color.rgb(228, 103, 21);
        styleItem16.strokeWidth = 2;
        styleItem16.strokeColor = Color.WHITE;
        styleItem16.shadowColor = Color.BLACK;
        styleItem16.shadowDxDy = 0;
        stylesArrayList.add(styleItem16);

        MTStyles styleItem17 = new MTStyles();
        styleItem17.textColor = Color.rgb(255, 255, 255);
        styleItem17.strokeWidth = 4;
        styleItem17.strokeColor = Color.BLACK;
        styleItem17.shadowColor = Color.BLACK;
        styleItem17.shadowDxDy = 0;
        stylesArrayList.add(styleItem17);


        MTStyles styleItem18 = new MTStyles();
        styleItem18.textColor = Color.rgb(218, 29, 131);
        styleItem18.strokeWidth = 3;
        styleItem18.strokeColor = Color.WHITE;
        styleItem18.shadowColor = Color.BLACK;
        styleItem18.shadowDxDy = 0;
        stylesArrayList.add(styleItem18);


        MTStyles styleItem19 = new MTStyles();
        styleItem19.textColor = Color.rgb(219, 71, 25);
        styleItem19.strokeWidth = 3;
        styleItem19.strokeColor = Color.WHITE;
        styleItem19.shadowColor = Color.BLACK;
        styleItem19.shadowDxDy = 0;
        stylesArrayList.add(styleItem19);


        // Index 19 has the largest shadow offset, 10, and no stroke width.
        MTStyles styleItem20 = new MTStyles();
        styleItem20.textColor = Color.rgb(251, 0, 0);
        styleItem20.strokeWidth = 0;
        styleItem20.strokeColor = Color.WHITE;
        styleItem20.shadowColor = Color.BLACK;
        styleItem20.shadowDxDy = 10;
        stylesArrayList.add(styleItem20);

        // Last entry, index 20: white text, purple stroke of 3, shadow offset 8.
        MTStyles styleItem21 = new MTStyles();
        styleItem21.textColor = Color.WHITE;
        styleItem21.strokeWidth = 3;
        styleItem21.strokeColor = Color.rgb(168, 0, 255);
        styleItem21.shadowColor = Color.BLACK;
        styleItem21.shadowDxDy = 8;
        stylesArrayList.add(styleItem21);


    }


    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<MTStyles> getStylesArrayList() {
        return stylesArrayList;
    }

    /**
     * Replaces the whole palette; passing null stores null, and getStylesArrayList then returns
     * null.
     */
    public void setStylesArrayList(ArrayList<MTStyles> stylesArrayList) {
        this.stylesArrayList = stylesArrayList;
    }
}
