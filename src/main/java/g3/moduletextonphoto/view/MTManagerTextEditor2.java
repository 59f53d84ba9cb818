/*
 * Runs the text-on-photo editor: a bottom toolbar of seven buttons, five tool tabs (font, size,
 * color, border, styles) and an input text panel, all driving text stickers on a StickerView. New
 * text arrives through OnDoneInputText, becomes a TextSticker plus an MTTextData, and both are
 * announced to the MTManagerTextListener. Each tab callback looks up the current sticker's
 * MTTextData by its key, rebuilds the sticker's look, notifies the listener and stores the data
 * again. The views must already be in the activity's layout when the constructor runs, and the
 * listener, input text and sticker view setters must be called before the toolbar is used.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaopo.flying.sticker.BackgroundDrawable;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.entities.MTAlignText;
import g3.moduletextonphoto.entities.MTTextData;
import g3.moduletextonphoto.interfaces.MTManagerTextListener;
import g3.moduletextonphoto.interfaces.MTOnInputText;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;
import g3.moduletextonphoto.utils.MTAppConst;
import g3.moduletextonphoto.utils.MTAppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import lib.mylibutils.MyLog;

import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

public class MTManagerTextEditor2 implements View.OnClickListener, MTOnTabClickHide, MTOnInputText,
        MTTabFont.OnTabFont, MTTabSize.OnTabSize, MTTabColor.OnTabColor, MTTabBorder.OnTabBorder, MTTabStyles.OnStyleListener
{
    private final String TAG = "ManagerTextEditor";
    /**
     * Activity whose layout holds the bound toolbar views; it also creates stickers and tabs,
     * reads font assets and registers the font-reload receiver.
     */
    private Activity mActivity;
    private MTInputText mInputText;

    @BindView(R2.id.layoutRootEditorTextTools)
    RelativeLayout layoutRootEditorTextTools;

    @BindView(R2.id.ed_btnAdd)
    LinearLayout ed_btnAdd;
    @BindView(R2.id.ed_btnEditText)
    LinearLayout ed_btnEditText;
    @BindView(R2.id.ed_btnBorder)
    LinearLayout ed_btnBorder;
    @BindView(R2.id.ed_btnFont)
    LinearLayout ed_btnFont;
    @BindView(R2.id.ed_btnSize)
    LinearLayout ed_btnSize;
    @BindView(R2.id.ed_btnColor)
    LinearLayout ed_btnColor;
    @BindView(R2.id.ed_btnStyle)
    LinearLayout ed_btnStyle;
    /**
     * The toolbar button whose tab is open, or null when no tab is open; setBgButtonToolsSelected
     * and removeBgBtnSelected keep its selected state in step with this field.
     */
    private LinearLayout ed_btnSelected;

    private StickerView mStickerView;
    /**
     * Sticker every update method edits; set when text is added and by showEditorTools.
     */
    public TextSticker mCurrentSticker;
    private MTTabFont tabFont;
    private MTTabSize tabSize;
    private MTTabColor tabColor;
    private MTTabStyles tabStyles;
    private MTTabBorder tabBorder;
    /**
     * Style data for each sticker, keyed by the sticker's key manager string, which is the
     * creation time in milliseconds.
     */
    private HashMap<String, MTTextData> textDataHashMap;
    public MTManagerTextListener mMTManagerTextListener;
    private OnManagerTextEditor onManagerTextEditor;
    /**
     * Default font from the assets, loaded once by newTextStyleData and reused for every later
     * sticker.
     */
    private Typeface mDefaultFont = null;
    private String keyManager = "";

    /**
     * Extra pixels added to the measured text width and height when sizing a sticker background.
     */
    private int paddingWidth = 20;
    private int paddingHeight = 20;
    /**
     * Inset passed to every background drawable's setBounds on all four sides.
     */
    private int paddingBound = 5;
    /**
     * Text size used only by getDefaultCustomTextSticker, replacing the default size.
     */
    private int TEXT_SIZE_DEFAULT = 10;
    private FontsReload broadcast;
    /**
     * Set while an onClick branch for a tab button runs, so a nested onClick for a tab button
     * during that time is ignored.
     */
    private boolean hasButtonClick = false;

    private int cursorSelectionStart;
    private int cursorSelectionEnd;
    private Spannable wordToSpan;

    public MTManagerTextEditor2(Activity act) {
        mActivity = act;
        ButterKnife.bind(this, act);
        SCREEN.init(act);
        this.init();
    }

    public void setManagerTextListener(MTManagerTextListener p) {
        mMTManagerTextListener = p;
    }

    public void setStickerView(StickerView mStickerView) {
        this.mStickerView = mStickerView;
    }

    /**
     * Makes style data for a new sticker. The first call searches the "fonts" asset folder for an
     * entry named "DEFAULT_ASSET_FONT" and keeps its Typeface in mDefaultFont; later calls skip
     * the search. When no such asset exists, or listing fails, the data keeps MTTextData's own
     * typeface and size.
     */
    private MTTextData newTextStyleData() {
        MTTextData tempTextStyle = new MTTextData(mActivity);
        if (this.mDefaultFont != null) {
            tempTextStyle.setTypeface(this.mDefaultFont);
            tempTextStyle.setSize(MTAppConst.DEFAULT_FONT_SIZE);
            return tempTextStyle;
        }
        try {
            String[] fontsPath = mActivity.getAssets().list("fonts");
            for (String fontPath : fontsPath) {
                L.d(TAG, "FONT NAME: " + fontPath);
                if (fontPath.equals("DEFAULT_ASSET_FONT")) {
                    this.mDefaultFont = Typeface.createFromAsset(mActivity.getAssets(), "fonts/" + fontPath);
                    tempTextStyle.setTypeface(this.mDefaultFont);
                    tempTextStyle.setSize(MTAppConst.DEFAULT_FONT_SIZE);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempTextStyle;
    }

    /**
     * Creates the five tabs, each reporting changes back to this class and asking it to close them
     * through onTabClickHide. The size tab also gets the border tab.
     */
    private void init() {
        textDataHashMap = new HashMap<>();
        handlerClickBottom(ed_btnAdd);
        handlerClickBottom(ed_btnEditText);
        handlerClickBottom(ed_btnBorder);
        handlerClickBottom(ed_btnFont);
        handlerClickBottom(ed_btnSize);
        handlerClickBottom(ed_btnColor);
        handlerClickBottom(ed_btnStyle);
        tabFont = new MTTabFont(mActivity, this);
        tabFont.setOnTabClickHide(this);
        tabBorder = new MTTabBorder(mActivity, this);
        tabBorder.setOnTabClickHide(this);
        tabSize = new MTTabSize(mActivity, this);
        tabSize.setOnTabClickHide(this);
        tabSize.setTabBorder(tabBorder);
        tabStyles = new MTTabStyles(mActivity, this);
        tabStyles.setiTabClickHide(this);
        tabColor = new MTTabColor(mActivity, this);
        tabColor.setOnTabClickHide(this);
    }

    /**
     * Sends the library's scale-on-touch handler to onClick with the bound view, so taps reach the
     * same branch as a normal click.
     */
    private void handlerClickBottom(final View view) {
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(view, (v, event) -> onClick(view));
    }

    /**
     * Same routing as handlerClickBottom but through MTAppUtils' touch helper.
     */
    private void setCustomClick(final View view, boolean hasBg) {
        MTAppUtils.setOnCustomTouchViewScale(view, (v, event) -> onClick(view));
    }

    /**
     * Gives each toolbar button the screen width divided by 5.5; on a 1080 px screen that is (int)
     * 196.36 = 196 px per button.
     */
    private void resizeViews() {
        float TEXT_COUNT_SIZE = 5.5f;
        int viewWidth = (int) (SCREEN.width / TEXT_COUNT_SIZE);
        setViewWidth(ed_btnAdd, viewWidth);
        setViewWidth(ed_btnEditText, viewWidth);
        setViewWidth(ed_btnBorder, viewWidth);
        setViewWidth(ed_btnFont, viewWidth);
        setViewWidth(ed_btnSize, viewWidth);
        setViewWidth(ed_btnColor, viewWidth);
        setViewWidth(ed_btnStyle, viewWidth);
    }

    private void setViewWidth(View view, int width) {
        view.getLayoutParams().width = width;
    }

    /**
     * All five checks run before they are combined, so every open tab gets hidden. The result is
     * true when any tab was showing.
     */
    private synchronized boolean hideAllTabTools(boolean getTabCount) {
        boolean isTab1 = checkHideTabFont(getTabCount);
        boolean isTab2 = checkHideTabSize(getTabCount);
        boolean isTab3 = checkHideTabColor(getTabCount);
        boolean isTab4 = checkHideTabBorder(getTabCount);
        boolean isTab5 = checkHideTabStyle(getTabCount);
        return isTab1 || isTab2 || isTab3 || isTab4 || isTab5;
    }

    /**
     * Each checkHideTab method hides its tab only if showing, clears the toolbar selection, and
     * reports whether it did anything.
     */
    private boolean checkHideTabStyle(boolean getTabCount) {
        if (tabStyles.isShow()) {
            tabStyles.hide(getTabCount);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }

    private boolean checkHideTabBorder(boolean getTabCount) {
        if (tabBorder.isShow()) {
            tabBorder.hide(getTabCount);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }

    private boolean checkHideTabColor(boolean getTabCount) {
        if (tabColor.isShow()) {
            tabColor.hide(getTabCount);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }

    private boolean checkHideTabSize(boolean getTabCount) {
        if (tabSize.isShow()) {
            tabSize.hide(getTabCount);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }

    private boolean checkHideTabFont(boolean getTabCount) {
        if (tabFont.isShow()) {
            tabFont.hide(getTabCount);
            removeBgBtnSelected();
            return true;
        }
        return false;
    }

    private void removeBgBtnSelected() {
        if (ed_btnSelected != null) {
            ed_btnSelected.setSelected(false);
            ed_btnSelected = null;
        }
    }

    /**
     * Zero when no StickerView has been set.
     */
    public int getStickerCount() {
        return mStickerView != null ? mStickerView.getStickerCount() : 0;
    }

    /**
     * Builds the sticker, hands it to the listener for placement, stores its data under the
     * sticker's key and makes it the current sticker.
     */
    private void addTextStickerToScreen(String typed, int nbLine) {
        TextStyles textStyles = this.getDefaultTextSticker(typed, nbLine);
        TextSticker newSticker = textStyles.getSticker();
        mMTManagerTextListener.onAddTextSticker(newSticker);
        TextStyles newTxtStyle = new TextStyles(textStyles.getTextData(), newSticker);
        this.cacheTextData(newTxtStyle);
        mCurrentSticker = newSticker;
    }

    /**
     * Sizes the background from the measured text: width (bounds width + paddingWidth) / nbLine,
     * height bounds height * nbLine + paddingHeight. For bounds 180 by 30 with two lines: (180 +
     * 20) / 2 = 100 wide and 30 * 2 + 20 = 80 high. The sticker is centered and its text size is
     * capped at the data's size.
     */
    public TextStyles getDefaultTextSticker(String typed, int nbLine) {
        MTTextData currentTxtData = this.newTextStyleData();
        currentTxtData.setText(typed);
        currentTxtData.setTextLine(nbLine);

        Typeface textTypeFace = currentTxtData.getTypeface();
        int textSize = currentTxtData.getSize();

        Paint paint = new Paint();
        paint.setTypeface(textTypeFace);
        paint.setTextSize(textSize);

        Rect bounds = new Rect();
        paint.getTextBounds(typed, 0, typed.length(), bounds);

        int padding = (bounds.width() + paddingWidth) / nbLine;
        int height = bounds.height() * nbLine + paddingHeight;

        L.d(TAG, "BKG: [" + padding + "][" + height + "]");

        int radiusCorner = 0;
        BackgroundDrawable bg = new BackgroundDrawable();
        bg.setShape(radiusCorner);
        bg.setColor(currentTxtData.getColorBackground());
        bg.setSize(padding, height);

        int padBound = paddingBound;
        bg.setBounds(padBound, padBound, padBound, padBound);

        bg.setAlpha(currentTxtData.getBackgroundAlpha());

        TextSticker textSticker = new TextSticker(mActivity);
        textSticker.setBackgroundDrawable(bg)
                .setTypeface(textTypeFace)
                .setText(typed)
                .setTextColor(currentTxtData.getTextColor())
                .setTextAlign(Layout.Alignment.ALIGN_CENTER)
                .setMaxTextSize((float) textSize).resizeText();
        // The millisecond timestamp becomes this sticker's key in textDataHashMap.
        textSticker.setKeyManager("" + System.currentTimeMillis());

        currentTxtData.setBackgroundWidth(padding);
        currentTxtData.setBackgroundHeight(height);
        currentTxtData.setShapeDrawable(bg);

        TextStyles textStyles = new TextStyles(currentTxtData, textSticker);
        return textStyles;
    }

    /**
     * Like getDefaultTextSticker but with a given alignment, size TEXT_SIZE_DEFAULT, and optional
     * color and font. Each optional setting sits in its own try block, so a color string
     * Color.parseColor rejects or a font file that cannot be read leaves that setting at its
     * default while the rest still apply.
     */
    public TextStyles getDefaultCustomTextSticker(String typed, int nbLine, Layout.Alignment alignment, String fromLocal, String folderFontNameCustom, String nameTypeFace, String nameColor) {
        MTTextData currentTxtData = this.newTextStyleData();
        currentTxtData.setText(typed);
        currentTxtData.setTextLine(nbLine);
        try {
            currentTxtData.setSize(TEXT_SIZE_DEFAULT);// set size
        } catch (Exception ex) {
        }
        try {
            if (!nameColor.isEmpty()) {
                currentTxtData.setTextColor(Color.parseColor(nameColor));
            }
        } catch (Exception ex) {
        }
        try {
            if (!nameTypeFace.isEmpty()) {
                StringBuilder path = new StringBuilder();
                path.append(folderFontNameCustom);
                path.append(File.separator.toString());
                path.append(nameTypeFace);
                // The font path is resolved under the external storage directory as folder,
                // separator, then file name.
                currentTxtData.setTypeface(Typeface.createFromFile(new File(Environment.getExternalStorageDirectory(), path.toString()))); //set typeface
            }
        } catch (Exception ex) {
        }

        Typeface textTypeFace = currentTxtData.getTypeface();
        int textSize = currentTxtData.getSize();

        Paint paint = new Paint();
        paint.setTypeface(textTypeFace);
        paint.setTextSize(textSize);

        Rect bounds = new Rect();
        paint.getTextBounds(typed, 0, typed.length(), bounds);

        int padding = (bounds.width() + paddingWidth) / nbLine;
        int height = bounds.height() * nbLine + paddingHeight;
        L.d(TAG, "BKG: [" + padding + "][" + height + "]");

        int radiusCorner = 0;
        BackgroundDrawable bg = new BackgroundDrawable();
        bg.setShape(radiusCorner);
        bg.setColor(currentTxtData.getColorBackground());
        bg.setSize(padding, height);

        int padBound = paddingBound;
        bg.setBounds(padBound, padBound, padBound, padBound);
        bg.setAlpha(currentTxtData.getBackgroundAlpha());

        TextSticker textSticker = new TextSticker(mActivity);
        textSticker.setBackgroundDrawable(bg)
                .setTypeface(textTypeFace)
                .setText(typed)
                .setTextColor(currentTxtData.getTextColor())
                .setTextAlign(alignment)
                .setMaxTextSize((float) textSize)
                .resizeText();

        textSticker.setKeyManager("" + System.currentTimeMillis());

        currentTxtData.setBackgroundWidth(padding);
        currentTxtData.setBackgroundHeight(height);
        currentTxtData.setShapeDrawable(bg);

        TextStyles textStyles = new TextStyles(currentTxtData, textSticker);
        return textStyles;
    }

    /**
     * Stores the data under the sticker's key, replacing any earlier entry for that sticker.
     */
    public void cacheTextData(TextStyles styles) {
        MTTextData tempData = styles.getTextData();
        String keyManager = styles.getSticker().getKeyManager();
        pushToMap(keyManager, tempData);
    }

    private void pushToMap(String keyManager, MTTextData data) {
        textDataHashMap.put(keyManager, data);
    }

    /**
     * Does nothing unless the line count or the text differs from what is stored. A change clears
     * the align flag and builds a new background using the stored color, corner radius and alpha,
     * with the same width and height formula as getDefaultTextSticker.
     */
    private void updateTextToSticker(CharSequence newTxt, int nbLine) {
        String keyManager = mCurrentSticker.getKeyManager();
        MTTextData currentTxtData = textDataHashMap.get(keyManager);
        if (currentTxtData == null) {
            return;
        }
        if (currentTxtData.getTextLine() != nbLine || !newTxt.equals(currentTxtData.getText())) {
            currentTxtData.setAlignSet(false);
            currentTxtData.setText(newTxt);
            currentTxtData.setTextLine(nbLine);

            Paint paint = new Paint();
            paint.setTypeface(currentTxtData.getTypeface());
            paint.setTextSize(currentTxtData.getSize());
            Rect bounds = new Rect();
            paint.getTextBounds(newTxt.toString(), 0, newTxt.length(), bounds);

            int padding = (bounds.width() + paddingWidth) / nbLine;
            int height = bounds.height() * nbLine + paddingHeight;

            BackgroundDrawable bg = new BackgroundDrawable();
            bg.setShape(0);
            bg.setColor(currentTxtData.getColorBackground());
            bg.setSize(padding, height);
            bg.setCornerRadius(currentTxtData.getBackgroundRadiusCorner());
            bg.setBounds(paddingBound, paddingBound, paddingBound, paddingBound);
            bg.setAlpha(currentTxtData.getBackgroundAlpha());

            mCurrentSticker.setBackgroundDrawable(bg);
            mCurrentSticker.setText(newTxt);
            mCurrentSticker.setLine(nbLine);
            mCurrentSticker.resizeText();
            mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);

            currentTxtData.setShapeDrawable(bg);
            currentTxtData.setBackgroundWidth(bg.getWidth());
            currentTxtData.setBackgroundHeight(bg.getHeight());

            TextStyles textStyles = new TextStyles(currentTxtData, mCurrentSticker);
            cacheTextData(textStyles);
        }
    }

    /**
     * Changes the current sticker's font. An existing background drawable is kept as it is; the
     * measured width and height only size a new transparent background when the data has none yet.
     */
    public void updateFontSticker(Typeface m) {
        String keyManager = mCurrentSticker.getKeyManager();
        MTTextData currentTxtData = textDataHashMap.get(keyManager);
        if (currentTxtData == null) {
            return;
        }
        currentTxtData.setAlignSet(false);
        currentTxtData.setTypeface(m);

        L.d(TAG, "Update Text: " + mCurrentSticker.getText() + ";size = " + currentTxtData.getSize());

        int textSize = currentTxtData.getSize();
        String oldText = currentTxtData.getText().toString();
        int oldnNbLine = currentTxtData.getTextLine();

        Paint paint = new Paint();
        paint.setTypeface(m);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(oldText, 0, oldText.length(), bounds);
        int padding = (bounds.width() + paddingWidth) / oldnNbLine;
        int height = bounds.height() * oldnNbLine + paddingHeight;

        BackgroundDrawable shapeDrawable = currentTxtData.getShapeDrawable();
        if (shapeDrawable == null) {
            shapeDrawable = new BackgroundDrawable();
            shapeDrawable.setShape(0);
            shapeDrawable.setColor(Color.TRANSPARENT);
            shapeDrawable.setSize(padding, height);
            shapeDrawable.setBounds(paddingBound, paddingBound, paddingBound, paddingBound);
            shapeDrawable.setAlpha(0x00);
            currentTxtData.setBackgroundWidth(padding);
            currentTxtData.setBackgroundHeight(height);
        }

        mCurrentSticker.setBackgroundDrawable(shapeDrawable);
        mCurrentSticker.setTypeface(m);
        mCurrentSticker.resizeText();
        mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);

        TextStyles textStyles = new TextStyles(currentTxtData, mCurrentSticker);
        cacheTextData(textStyles);
    }

    /**
     * Tries a new text size on a throwaway sticker built from the stored text, lines and font. If
     * fitting the text there does not end at the minimum text size, the current sticker, its
     * background and the stored size all take the new value; otherwise only resizeText runs and
     * the stored size stays.
     */
    public void updateSizeSticker(int txtSize) {
        L.d(TAG, "TXT SIZE: " + txtSize);
        String keyManager = mCurrentSticker.getKeyManager();
        MTTextData currentTxtData = textDataHashMap.get(keyManager);
        if (currentTxtData == null) {
            return;
        }

        currentTxtData.setAlignSet(false);

        String oldTxt = currentTxtData.getText().toString();
        int oldnNbLine = currentTxtData.getTextLine();

        Paint paint = new Paint();
        paint.setTypeface(currentTxtData.getTypeface());
        paint.setTextSize(txtSize);
        Rect bounds = new Rect();
        paint.getTextBounds(oldTxt, 0, oldTxt.length(), bounds);
        int textWidth = (bounds.width() + paddingWidth) / oldnNbLine;
        int textHeight = bounds.height() * oldnNbLine + paddingHeight;
        L.d(TAG, " TEXT SIZE: [" + textWidth + "][" + textHeight + "]");

        BackgroundDrawable bg = new BackgroundDrawable();
        bg.setShape(0);
        bg.setColor(currentTxtData.getColorBackground());
        // Keeps the taller of the stored and measured heights, so a size change never lowers the
        // background height; stored 120 and measured 80 gives 120. The width is always the newly
        // measured one.
        textHeight = currentTxtData.getBackgroundHeight() > textHeight ? currentTxtData.getBackgroundHeight() : textHeight;
        bg.setSize(textWidth, textHeight);
        bg.setCornerRadius(currentTxtData.getBackgroundRadiusCorner());
        bg.setBounds(paddingBound, paddingBound, paddingBound, paddingBound);
        bg.setAlpha(currentTxtData.getBackgroundAlpha());

        TextSticker newTxt = new TextSticker(mActivity);
        newTxt.setBackgroundDrawable(bg);
        newTxt.setTypeface(currentTxtData.getTypeface());
        newTxt.setMaxTextSize(txtSize);
        newTxt.setTextColor(currentTxtData.getTextColor());
        newTxt.setLine(oldnNbLine);
        newTxt.setText(oldTxt);
        newTxt.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        newTxt.resizeText();
        if (!newTxt.isMinTextSize()) {
            L.d(TAG, "NEW SIZE");
            mCurrentSticker.setBackgroundDrawable(bg);
            mCurrentSticker.setMaxTextSize(txtSize);
            mCurrentSticker.resizeText();
            currentTxtData.setShapeDrawable(bg);
            currentTxtData.setSize(txtSize);
            currentTxtData.setBackgroundWidth(bg.getWidth());
            currentTxtData.setBackgroundHeight(bg.getHeight());
        } else {
            L.d(TAG, "MIN SIZE");
            mCurrentSticker.resizeText();
        }

        mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);

        TextStyles textStyles = new TextStyles(currentTxtData, mCurrentSticker);
        cacheTextData(textStyles);
    }

    /**
     * Picking a color also drops any stroke, shadow and shader, both in the stored data and on the
     * sticker, so the plain color shows.
     */
    public void updateColorSticker(int textColor) {
        if (mCurrentSticker == null) {
            return;
        }
        String keyManager = mCurrentSticker.getKeyManager();
        MTTextData currentTxtData = textDataHashMap.get(keyManager);
        if (currentTxtData == null) {
            return;
        }
        currentTxtData.setAlignSet(false);
        currentTxtData.clearStrokeAndShadow();
        currentTxtData.setTextColor(textColor);
        mCurrentSticker.clearShadowLayer();
        mCurrentSticker.clearStroke(textColor);
        mCurrentSticker.clearShader();
        mCurrentSticker.setTextColor(textColor);
        mCurrentSticker.resizeText();
        mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);
        TextStyles textStyles = new TextStyles(currentTxtData, mCurrentSticker);
        cacheTextData(textStyles);
    }


    /**
     * Applies a border tab change. A stored background width above zero wins over the measured
     * size; otherwise the measured width and height are used. The passed data object is put in the
     * map under the current key, replacing what was there.
     */
    private void updateBackgroundSticker(MTTextData updatedTxt) {
        L.d(TAG, "Update Text: " + mCurrentSticker.getText() + ";size = " + updatedTxt.getSize());

        int textSize = updatedTxt.getSize();
        CharSequence txt = updatedTxt.getText();
        int nbLine = updatedTxt.getTextLine();
        Typeface typeface = updatedTxt.getTypeface();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(txt.toString(), 0, txt.length(), bounds);

        int padding = (bounds.width() + paddingWidth) / nbLine;
        int height = (bounds.height() * nbLine) + paddingHeight;

        BackgroundDrawable bg = new BackgroundDrawable();
        bg.setShape(0);
        bg.setColor(updatedTxt.getColorBackground());
        if (updatedTxt.getBackgroundWidth() > 0) {
            bg.setSize(updatedTxt.getBackgroundWidth(), updatedTxt.getBackgroundHeight());
        } else {
            bg.setSize(padding, height);
        }
        bg.setCornerRadius(updatedTxt.getBackgroundRadiusCorner());
        bg.setBounds(paddingBound, paddingBound, paddingBound, paddingBound);
        bg.setAlpha(updatedTxt.getBackgroundAlpha());
        mCurrentSticker.setBackgroundDrawable(bg);
        mCurrentSticker.resizeText();
        mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);

        updatedTxt.setAlignSet(false);
        updatedTxt.setShapeDrawable(bg);
        updatedTxt.setBackgroundWidth(bg.getWidth());
        updatedTxt.setBackgroundHeight(bg.getHeight());
        String keyManager = mCurrentSticker.getKeyManager();
        pushToMap(keyManager, updatedTxt);
    }

    /**
     * When the data's align flag is set, only alignment changes and the method returns early: LEFT
     * maps to ALIGN_NORMAL, RIGHT to ALIGN_OPPOSITE, any other value to ALIGN_CENTER. Otherwise
     * text, shader or color, paint flags, shadow and stroke are applied.
     */
    private void updateTextStyle(MTTextData updatedTxt) {
        if (updatedTxt.isAlignSet()) {
            Layout.Alignment[] textAlign = {Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE};
            int _u = 0;
            if (updatedTxt.getAlignText() == MTAlignText.LEFT) _u = 1;
            if (updatedTxt.getAlignText() == MTAlignText.RIGHT) _u = 2;
            mCurrentSticker.setTextAlign(textAlign[_u]);
            mCurrentSticker.resizeText();
            mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);
            TextStyles textStyles = new TextStyles(updatedTxt, mCurrentSticker);
            cacheTextData(textStyles);
            return;
        }
        if (updatedTxt.isRandomStyle()) {
            mCurrentSticker.setText(updatedTxt.getText());
            mCurrentSticker.setShader(updatedTxt.getShader());
        } else {
            mCurrentSticker.clearShader();
            mCurrentSticker.setTextColor(updatedTxt.getTextColor());
            mCurrentSticker.setText(updatedTxt.getText());
        }
        mCurrentSticker.getTextPaint().setFakeBoldText(updatedTxt.isStyleTypeFaceBold());
        mCurrentSticker.getTextPaint().setStrikeThruText(updatedTxt.isStyleTypeFaceStriker());
        mCurrentSticker.getTextPaint().setUnderlineText(updatedTxt.isStyleTypeFaceUnderline());
        // Italic is drawn as a horizontal skew of -0.25 rather than through the typeface.
        float italic = updatedTxt.isStyleTypeFaceItalic() ? -0.25f : 0;
        mCurrentSticker.getTextPaint().setTextSkewX(italic);
        // The same offset is used for both shadow dx and dy.
        mCurrentSticker.setShadowLayer(updatedTxt.getShadowRadius(), updatedTxt.getShadowDxDy(), updatedTxt.getShadowDxDy(), updatedTxt.getShadowColor());
        mCurrentSticker.setStroke(updatedTxt.getStrokeWidth(), updatedTxt.getStrokeColor(), updatedTxt.getTextColor());
        // A clear request undoes the shader, stroke and shadow just applied, then resets the flag
        // so the clear happens once.
        if (updatedTxt.isClearStyle()) {
            L.d(TAG, "CLEAR STYLE");
            mCurrentSticker.clearShader();
            mCurrentSticker.clearStroke(updatedTxt.getTextColor());
            mCurrentSticker.clearShadowLayer();
            updatedTxt.setClearStyle(false);
        }
        mMTManagerTextListener.onUpdateTextSticker(mCurrentSticker);
        TextStyles textStyles = new TextStyles(updatedTxt, mCurrentSticker);

        cacheTextData(textStyles);
    }

    /**
     * The five tab callbacks below each pass straight to the matching update method for the
     * current sticker.
     */
    public void OnFontChange(Typeface type) {
        updateFontSticker(type);
    }

    public void onSizeChanged(int size) {
        updateSizeSticker(size);
    }

    public void onColorChanged(int color) {
        updateColorSticker(color);
    }

    public void onBorderChanged(MTTextData updatedTxt) {
        updateBackgroundSticker(updatedTxt);
    }

    public void OnStyleCustomClick(MTTextData updatedTxt) {
        updateTextStyle(updatedTxt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ed_btnAdd) {
            // Add and edit open no tab; passing false hides every tab and clears the selection
            // first.
            setBgButtonToolsSelected(ed_btnAdd, false);
            showAddTextDialog();

        } else if (id == R.id.ed_btnEditText) {
            setBgButtonToolsSelected(ed_btnEditText, false);
            showEditText();

        } else if (id == R.id.ed_btnBorder) {
            if (!hasButtonClick) {
                hasButtonClick = true;
                STATUS statusBg = setBgButtonToolsSelected(ed_btnBorder, true);
                // Border and style tabs receive the current sticker's stored data before being
                // shown.
                MTTextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
                tabBorder.setTextData(textData);
                if (statusBg == STATUS.CHANGE_BG) {
                    tabBorder.show();
                } else if (statusBg == STATUS.REMOVE_BG) {
                    tabBorder.hide(true);
                }
                hasButtonClick = false;
            }

        } else if (id == R.id.ed_btnFont) {
            if (!hasButtonClick) {
                hasButtonClick = true;
                tabFont.setTextSticker(mCurrentSticker);
                STATUS statusBg = setBgButtonToolsSelected(ed_btnFont, true);
                if (statusBg == STATUS.CHANGE_BG) {
                    // The font tab registers the reload receiver before showing, so a reload
                    // broadcast refreshes its font list while it is open.
                    registerLoadFont(mActivity);
                    tabFont.show();
                } else if (statusBg == STATUS.REMOVE_BG) {
                    tabFont.hide(true);
                }
                hasButtonClick = false;
            }
        } else if (id == R.id.ed_btnSize) {
            if (!hasButtonClick) {
                hasButtonClick = true;
                tabSize.setTextSticker(mCurrentSticker);
                STATUS statusBg = setBgButtonToolsSelected(ed_btnSize, true);
                if (statusBg == STATUS.CHANGE_BG) {
                    tabSize.show();
                } else if (statusBg == STATUS.REMOVE_BG) {
                    tabSize.hide(true);
                }
                hasButtonClick = false;
            }
        } else if (id == R.id.ed_btnColor) {
            if (!hasButtonClick) {
                hasButtonClick = true;
                STATUS statusBg = setBgButtonToolsSelected(ed_btnColor, true);
                if (statusBg == STATUS.CHANGE_BG) {
                    tabColor.show();
                } else if (statusBg == STATUS.REMOVE_BG) {
                    tabColor.hide(true);
                }
                hasButtonClick = false;
            }

        } else if (id == R.id.ed_btnStyle) {
            if (!hasButtonClick) {
                hasButtonClick = true;
                MTTextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
                tabStyles.setTextData(textData);
                STATUS statusBg = setBgButtonToolsSelected(ed_btnStyle, true);
                if (statusBg == STATUS.CHANGE_BG) {
                    tabStyles.show();
                } else if (statusBg == STATUS.REMOVE_BG) {
                    tabStyles.hide(true);
                }
                hasButtonClick = false;
            }
        }
    }

    /**
     * With hasShow false, hides every tab, clears selection and returns NONE. Pressing the
     * selected button deselects it and returns REMOVE_BG, leaving the caller to hide that tab.
     * Pressing another button hides all tabs, selects the new one and returns CHANGE_BG. For
     * example, with Font open, tapping Font gives REMOVE_BG and tapping Size gives CHANGE_BG.
     */
    private synchronized STATUS setBgButtonToolsSelected(LinearLayout btnClick, boolean hasShow) {
        if (!hasShow) {
            hideAllTabTools(false);
            btnClick.setSelected(false);
            removeBgBtnSelected();
            return STATUS.NONE;
        }
        if (ed_btnSelected == btnClick) {
            ed_btnSelected.setSelected(false);
            ed_btnSelected = null;
            return STATUS.REMOVE_BG;
        } else {
            if (ed_btnSelected != null) {
                ed_btnSelected.setSelected(false);
            }
            hideAllTabTools(false);
            btnClick.setSelected(true);
            ed_btnSelected = btnClick;
            return STATUS.CHANGE_BG;
        }
    }

    private enum STATUS {NONE, REMOVE_BG, CHANGE_BG}

    /**
     * Closes the toolbar when the input panel closes and no sticker is on screen.
     */
    @Override
    public void OnHideInputText(boolean isKeyboardHidingAnim) {
        if (getStickerCount() == 0) {
            hideEditorTools();
        }
    }

    /**
     * Blank text is ignored. The action "NEW_TEXT" adds a sticker and opens the toolbar on it; any
     * other action rewrites the current sticker.
     */
    @Override
    public void OnDoneInputText(Editable charSequence, int nbLine, String action) {
        MyLog.e("ADD STICKER: " + charSequence.toString() + " ;line = " + nbLine + "; type = " + action);
        String typed = charSequence.toString();
        if (!ExtraUtils.isBlank(typed)) {
            if (action.equals("NEW_TEXT")) {
                addTextStickerToScreen(typed, nbLine);
                showEditorTools(mCurrentSticker);
            } else {
                updateTextToSticker(charSequence, nbLine);
            }
        }
    }

    /**
     * A tab asking to close goes through the same onClick as a tap on its button; while that
     * button is the selected one, this takes the REMOVE_BG path and hides the tab.
     */
    @Override
    public void onTabClickHide(TAB n) {
        if (n == TAB.BORDER) {
            onClick(ed_btnBorder);

        } else if (n == TAB.FONT) {
            onClick(ed_btnFont);

        } else if (n == TAB.SIZE) {
            onClick(ed_btnSize);

        } else if (n == TAB.STYLES) {
            onClick(ed_btnStyle);

        } else if (n == TAB.COLOR) {
            onClick(ed_btnColor);
        }
    }

    public enum TAB {BORDER, FONT, SIZE, STYLES, COLOR;}

    public interface OnManagerTextEditor {
        void OnHideManagerTextEditor();
    }

    /**
     * Hides the header before showing the input panel; hideAddTextDialog shows it again.
     */
    public void showAddTextDialog() {
        mMTManagerTextListener.onGoneHeader();
        mInputText.showInputText();
    }

    public void hideAddTextDialog() {
        mInputText.hideInputText();
        mMTManagerTextListener.onShowHeader();
        unregisterLoadFont(mActivity);
    }

    /**
     * Makes the given sticker current, closes any open tab and shows the toolbar.
     */
    public void showEditorTools(TextSticker m) {
        mCurrentSticker = m;
        hideAllTabTools(false);
        layoutRootEditorTextTools.setVisibility(View.VISIBLE);
    }

    public void hideEditorTools(final Animation.AnimationListener mAnimation) {
        hideAllTabTools(false);
        layoutRootEditorTextTools.setVisibility(View.INVISIBLE);
    }

    public void hideEditorTools() {
        hideEditorTools(null);
        hideAllTabTools(false);
        unregisterLoadFont(mActivity);
    }

    public boolean isEditorShown() {
        return layoutRootEditorTextTools.isShown();
    }

    /**
     * Back press closes one layer at a time in this order: open tabs, the tutorial, the input
     * panel, then the toolbar. Returns true when something was closed, false when nothing was
     * open.
     */
    public boolean onBackPressed() {
        if (hideAllTabTools(true))
            return true;
        if (mInputText.isTutShown()) {
            mInputText.closeTut();
            return true;
        }
        if (mInputText.isShow()) {
            hideAddTextDialog();
            // If the input panel closes with no sticker placed, the toolbar closes too.
            if (getStickerCount() == 0) {
                hideEditorTools();
            }
            return true;
        }
        if (isEditorShown()) {
            hideEditorTools();
            return true;
        }

        return false;
    }

    /**
     * Opens the input panel with the current text and its stored data; nothing happens when there
     * is no input panel or no stored data for the sticker's key.
     */
    public void showEditText() {
        if (mInputText != null) {
            MTTextData textData = textDataHashMap.get(mCurrentSticker.getKeyManager());
            if (textData != null) {
                mMTManagerTextListener.onGoneHeader();
                mInputText.showInputText(mCurrentSticker.getText().toString(), textData);
            }
        }
    }


    /**
     * Pairs a sticker with its style data so both can be passed and stored together.
     */
    public static class TextStyles {

        private MTTextData textData;
        private TextSticker sticker;

        public TextStyles(MTTextData txtData, TextSticker sticker) {
            this.textData = txtData;
            this.sticker = sticker;
        }

        public MTTextData getTextData() {
            return textData;
        }

        public TextSticker getSticker() {
            return sticker;
        }

    }

    public void reloadListTabFont() {
        if (tabFont != null) {
            tabFont.refreshListTabFont();
        }
    }

    /**
     * Drops the stored data for a sticker key; blank keys are ignored.
     */
    public void removeKeyManager(String keyText) {
        if (textDataHashMap != null && !ExtraUtils.isBlank(keyText)){
            textDataHashMap.remove(keyText);
        }
    }

    /**
     * Unregistering first keeps repeated font-tab opens from stacking receivers.
     */
    public void registerLoadFont(Activity mAct) {
        unregisterLoadFont(mAct);
        IntentFilter intent = new IntentFilter();
        intent.addAction("BAZOOKA_ACTION_RELOAD_FONTS");
        broadcast = new FontsReload();
        mAct.registerReceiver(broadcast, intent);
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered; it is caught
     * here because the field keeps the old receiver after unregistering, so a second call throws.
     */
    public void unregisterLoadFont(Activity mAct) {
        try {
            if (broadcast != null) {
                mAct.unregisterReceiver(broadcast);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private class FontsReload extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in registerLoadFont refreshes the font list; any other
            // action is ignored.
            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS")) {
                reloadListTabFont();
            }
        }
    }

    public MTInputText getInputText() {
        return mInputText;
    }

    public void setInputText(MTInputText inputText) {
        this.mInputText = inputText;
    }
}
