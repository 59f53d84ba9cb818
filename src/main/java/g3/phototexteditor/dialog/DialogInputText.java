/*
 * Full-screen dialog where the user types text, styles it, picks a font and turns the styled
 * EditText into a bitmap. Styling means one of bold, italic, underline or strike at a time, plus
 * alignment, size and color. The constructor binds views, sizes the controls from the screen size,
 * fills the font list from bundled assets and the extracted-font folder, and starts a native ad.
 * Taps from every control arrive through OnCustomClick and are routed by view id in onClick. Apply
 * snapshots the EditText and hands the bitmap to the IBitmap callback; Cancel and Back notify the
 * InterFaceDialog listener when no text was typed, so setBackListener must be called before
 * either.
 */
package g3.phototexteditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvomex.FontsManagerActivity;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.FirebaseConstants;
import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.adapter.ListFontAdapter;
import g3.phototexteditor.interfaces.IBitmap;
import g3.phototexteditor.interfaces.IFont;

import java.io.File;
import java.io.IOException;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * Implements IFont so the font adapter can report a chosen font through OnFont.
 */
public class DialogInputText extends Dialog implements View.OnClickListener, OnCustomClickListener, IFont {
    private static final String TAG = "DialogInputText";

    @BindView(R.id.edit_txt_dialog_text)
    EditText edtInput;

    @BindView(R.id.image_text_bold)
    ImageView btnB;

    @BindView(R.id.image_text_italic)
    ImageView btnI;

    @BindView(R.id.image_text_underline)
    ImageView btnU;

    @BindView(R.id.image_text_strike)
    ImageView btnStrike;

    @BindView(R.id.image_text_align_left)
    ImageView btnLe;

    @BindView(R.id.image_text_align_center)
    ImageView btnCe;

    @BindView(R.id.image_text_align_right)
    ImageView btnRi;

    @BindView(R.id.image_text_size)
    TextView textViewSize;

    @BindView(R.id.list_font)
    ListView listFont;

    @BindView(R.id.viewColor)
    View viewColor;

    @BindView(R.id.btnDownloadMoreFont)
    TextView btnDownloadMoreFont;

    @BindView(R.id.layoutAd)
    LinearLayout layoutAd;
    /**
     * Set to true by OnFont and never cleared; from then on clearTypeFace keeps the chosen family
     * instead of returning to the default typeface.
     */
    private boolean isFontChanged = false;

    private PhotoEditorActivity photoEditorActivity;
    private InterFaceDialog interFaceDialog;
    private IBitmap mIBitmap;

    private ColorPickerDialog mColorPickerDialog;
    /**
     * Opaque white, matching the swatch set in the constructor. It is also the picker's starting
     * color.
     */
    private int color = Color.WHITE;
    /**
     * Side length in pixels of each square style and alignment button, and the height of the color
     * frame; on a 1080-pixel-wide screen it is 1080 / 14 = 77 after integer division.
     */
    private int pW = SCREEN.width / 14;
    /**
     * Text size passed to setTextSize in its default scaled-pixel unit; the seek bar listener
     * keeps it at 2 or more.
     */
    private int size = 24;

    // 0 none, 1 bold, 2 italic, 3 underline, 4 strike
    private int mCurrenIndextTextStyle = 0;
    private ListFontAdapter mFontAdapter;
    private View mFooterDownload;

    /**
     * Order matters: the layout must be set before ButterKnife.bind looks the views up, and init
     * must store the activity before checkFontAndDownloadFont reads its assets.
     */
    public DialogInputText(PhotoEditorActivity context, IBitmap iBitmap) {
        super(context, R.style.full_screen_dialog);
        setContentView(R.layout.new_dialog_input_text);
        ButterKnife.bind(this);

        init(context, iBitmap);
        viewColor.setBackgroundColor(Color.WHITE);

        //init add more fonts
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnDownloadMoreFont, this);

        View btnCancel = findViewById(R.id.inputTextCancel);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCancel, this);

        View btnApply = findViewById(R.id.inputTextApply);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnApply, this);

        SeekBar seekbarSizeText = findViewById(R.id.seekbarSizeText);
        seekbarSizeText.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.white),
                PorterDuff.Mode.MULTIPLY);
        // The bar is set to the starting size before its listener is attached, so this first
        // setProgress does not trigger changeSizeText.
        textViewSize.setText("" + size);
        seekbarSizeText.setProgress(size);
        seekbarSizeText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress below 2 is clamped: dragging to 0 sets size to 2 and calls
                // setProgress(2), which fires this callback again with i = 2 and so reaches
                // changeSizeText.
                if (i < 2) {
                    size = 2;
                    seekbarSizeText.setProgress(2);
                } else {
                    size = i;
                    changeSizeText();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        FrameLayout frame = findViewById(R.id.frame_choose_color);
        // The color frame is 2/9 of the screen width (1080 / 4.5 = 240 pixels) and one button
        // tall.
        frame.getLayoutParams().width = (int) (SCREEN.width / 4.5f);
        frame.getLayoutParams().height = pW;
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(frame, this);

        btnB.getLayoutParams().width = pW;
        btnB.getLayoutParams().height = pW;
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnB, this);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnI, this);
        btnI.getLayoutParams().width = pW;
        btnI.getLayoutParams().height = pW;

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnU, this);
        btnU.getLayoutParams().width = pW;
        btnU.getLayoutParams().height = pW;

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnStrike, this);
        btnStrike.getLayoutParams().width = pW;
        btnStrike.getLayoutParams().height = pW;

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnLe, this);
        btnLe.getLayoutParams().width = pW;
        btnLe.getLayoutParams().height = pW;

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCe, this);
        btnCe.getLayoutParams().width = pW;
        btnCe.getLayoutParams().height = pW;

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnRi, this);
        btnRi.getLayoutParams().width = pW;
        btnRi.getLayoutParams().height = pW;

        LinearLayout frameFont = findViewById(R.id.layoutFunction);
        // The font panel takes half the screen height, for example 960 pixels on a 1920-pixel-tall
        // screen.
        frameFont.getLayoutParams().height = (int) (SCREEN.height / 100f * 50f);

        mFontAdapter = new ListFontAdapter(context, edtInput, this);
        listFont.setAdapter(mFontAdapter);
        // Fills the adapter first; checkFontAndDownloadFont then loads the lists once more if the
        // adapter count differs from the count of fonts in assets and on disk.
        refreshListFont();
        checkFontAndDownloadFont();

        InstanceConnectLibWithAds.loadAdsNative(layoutAd, InstanceConnectLibWithAds.nativeSmall);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void checkFontAndDownloadFont() {
        if (isCountingFontChanged())
            refreshListFont();
    }

    //start screen download fonts
    public void showDownloadFontsScreen() {
        // Started from the editor activity, passing the folders for downloaded zip files and for
        // extracted fonts; refreshListFont later reads from the extracted-font folder.
        Intent intent = new Intent(photoEditorActivity, FontsManagerActivity.class);
        intent.putExtra("PATH_TO_SAVE_FONT", AppConst.FOLDER_SAVE_FONT_EXTRACT);
        intent.putExtra("PATH_TO_SAVE_ZIP", AppConst.FOLDER_SAVE_ZIP);
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS");
        intent.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        photoEditorActivity.startActivity(intent);
    }

    /**
     * Asset fonts are added first; then each subfolder of the extracted-font folder contributes
     * its files, while plain files directly in that folder are skipped. The folder is read only if
     * it exists and reports a non-zero length.
     */
    private void refreshListFont() {
        mFontAdapter.addFontFromAssets();
        File file = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT);
        if (file.exists() && file.length() > 0) {
            L.d(TAG, "Re-load cached font folder. Folder >Fonts< is EXIST!");
            File[] fileFonts = file.listFiles();
            for (File fontFile : fileFonts) {
                if (fontFile.isDirectory()) {
                    mFontAdapter.addMoreFonts(fontFile.listFiles());
                }
            }
        }
    }

    /**
     * Expected count is the number of entries under the assets fonts folder plus the number of
     * entries in the extracted-font folder; 10 stays as the asset count only if listing assets
     * throws. Example: 12 asset fonts and 3 downloaded font folders give 15, so an adapter count
     * of 15 returns false. With no adapter it returns true.
     */
    private boolean isCountingFontChanged() {
        boolean isChanged = true;
        if (mFontAdapter != null) {
            int count = mFontAdapter.getCount();
            int countFontLater = 10;

            File file = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT);
            String[] total_font = new String[0];
            try {
                total_font = photoEditorActivity.getAssets().list("fonts");
                countFontLater = total_font.length;
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (file.exists()) {
                File[] sub_font = file.listFiles();
                countFontLater += sub_font.length;
            }
            if (count == countFontLater) isChanged = false;
        }
        return isChanged;
    }

    /**
     * True only when the extracted-font folder exists and lists at least one entry.
     */
    private boolean isFolderContainFont() {
        File file = new File(AppConst.FOLDER_SAVE_FONT_EXTRACT);
        return file.exists() && file.listFiles() != null && file.listFiles().length > 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        L.d(TAG, "onStart");
    }

    private void init(final PhotoEditorActivity photoEditorActivity, IBitmap iBitmap) {
        mIBitmap = iBitmap;
        this.photoEditorActivity = photoEditorActivity;
    }

    /**
     * Shows the dialog and makes the text cursor visible again, since onApply hides it for the
     * snapshot.
     */
    public void showDialog() {
        show();
        L.d(TAG, "showDialog");
        if (edtInput != null) {
            edtInput.setCursorVisible(true);
        }
    }

    /**
     * Removes the strike and underline flags and resets the typeface style; alignment, size and
     * color are left as they are.
     */
    private void clearTextStyle() {
        clearStrike();
        clearUnderline();
        clearTypeFace();
    }

    private void clearStrike() {
        edtInput.setPaintFlags(edtInput.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void clearUnderline() {
        edtInput.setPaintFlags(edtInput.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
    }

    /**
     * With a chosen font, the current typeface is captured first and recreated in NORMAL style, so
     * the family survives and only bold or italic is dropped; otherwise the default typeface is
     * restored.
     */
    private void clearTypeFace() {
        if (isFontChanged) {
            Typeface typeface = edtInput.getTypeface();
            edtInput.setTypeface(null, Typeface.NORMAL);
            edtInput.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else {
            edtInput.setTypeface(null);
        }
    }

    /**
     * Called through IFont after a font is picked. Because it passes the current index,
     * changeActiveTextStyle takes its toggle-off branch: the style is cleared, all highlights are
     * removed and the index returns to 0.
     */
    @Override
    public void OnFont(Typeface font) {
        isFontChanged = true;
        changeBackgroundTextStyle();
        changeActiveTextStyle(mCurrenIndextTextStyle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_choose_color:
                showDialogSelectColor(photoEditorActivity);
                break;
            // Style buttons pass indexes 1 to 4, matching mCurrenIndextTextStyle; alignment
            // buttons update their tints before the gravity is set.
            case R.id.image_text_bold:
                changeActiveTextStyle(1);
                break;
            case R.id.image_text_italic:
                changeActiveTextStyle(2);
                break;
            case R.id.image_text_underline:
                changeActiveTextStyle(3);
                break;
            case R.id.image_text_strike:
                changeActiveTextStyle(4);
                break;
            case R.id.image_text_align_left:
                changeActiveTextAlign(Gravity.LEFT);
                edtInput.setGravity(Gravity.LEFT);
                break;
            case R.id.image_text_align_center:
                changeActiveTextAlign(Gravity.CENTER);
                edtInput.setGravity(Gravity.CENTER);
                break;
            case R.id.image_text_align_right:
                changeActiveTextAlign(Gravity.RIGHT);
                edtInput.setGravity(Gravity.RIGHT);
                break;
            case R.id.inputTextCancel:
                // The listener is checked before dismissing, and is notified only when the text is
                // empty.
                backPressedDialog();
                dismiss();
                break;
            case R.id.btnDownloadMoreFont:
                showDownloadFontsScreen();
                break;
            case R.id.inputTextApply:
                onApply();
                break;
        }
    }

    /**
     * Notifies the listener only when nothing was typed; the listener must already be set through
     * setBackListener, since it is called without a null check.
     */
    private void backPressedDialog() {
        if (String.valueOf(edtInput.getText()).isEmpty()) {
            interFaceDialog.updateBack();
        }
    }

    public void setBackListener(InterFaceDialog callback) {
        interFaceDialog = callback;
    }

    @Override
    public void onBackPressed() {
        // The default Dialog back handling closes the dialog; the empty-text check runs
        // afterwards.
        super.onBackPressed();
        backPressedDialog();
    }

    /**
     * Each call first strips all styles and highlights, so at most one style is active. A new
     * index applies its style, gives its button the white rounded background and the accent tint,
     * and tints the other three white; repeating the active index turns it off. Example: with bold
     * active, tapping bold again leaves the typeface in NORMAL style, sets the index to 0 and
     * tints bold white.
     */
    private void changeActiveTextStyle(int id) {
        clearTextStyle();
        changeBackgroundTextStyle();
        if (mCurrenIndextTextStyle != id) {
            mCurrenIndextTextStyle = id;
            switch (id) {
                case 1:
                    // Bold is built on the typeface left by clearTextStyle, so a chosen family
                    // keeps its family and only its style changes.
                    edtInput.setTypeface(edtInput.getTypeface(), Typeface.BOLD);
                    btnB.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_white));
                    btnB.setColorFilter(Color.argb(255, 255, 159, 149));

                    btnI.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnU.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnStrike.setColorFilter(Color.argb(255, 255, 255, 255));

                    break;
                case 2:
                    edtInput.setTypeface(edtInput.getTypeface(), Typeface.ITALIC);
                    btnI.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_white));
                    btnI.setColorFilter(Color.argb(255, 255, 159, 149));

                    btnB.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnU.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnStrike.setColorFilter(Color.argb(255, 255, 255, 255));

                    break;
                case 3:
                    edtInput.setPaintFlags(edtInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    btnU.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_white));
                    btnU.setColorFilter(Color.argb(255, 255, 159, 149));

                    btnB.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnI.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnStrike.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
                case 4:
                    edtInput.setPaintFlags(edtInput.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    btnStrike.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_white));
                    btnStrike.setColorFilter(Color.argb(255, 255, 159, 149));

                    btnB.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnI.setColorFilter(Color.argb(255, 255, 255, 255));
                    btnU.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
            }
        } else {
            mCurrenIndextTextStyle = 0;
            switch (id) {
                case 1:
                    btnB.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
                case 2:
                    btnI.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
                case 3:
                    btnU.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
                case 4:
                    btnStrike.setColorFilter(Color.argb(255, 255, 255, 255));
                    break;
            }

        }
    }

    /**
     * Removes the highlight background from all four style buttons.
     */
    private void changeBackgroundTextStyle() {
        btnB.setBackground(null);
        btnI.setBackground(null);
        btnU.setBackground(null);
        btnStrike.setBackground(null);
    }

    /**
     * Tints the chosen alignment button white and the other two darker; any other gravity value
     * changes nothing.
     */
    private void changeActiveTextAlign(int gravity) {
        if (gravity == Gravity.LEFT) {
            btnLe.setColorFilter(Color.argb(255, 255, 255, 255));

            btnCe.setColorFilter(Color.argb(255, 113, 113, 113));
            btnRi.setColorFilter(Color.argb(255, 113, 113, 113));
        } else if (gravity == Gravity.CENTER) {
            btnCe.setColorFilter(Color.argb(255, 255, 255, 255));

            btnLe.setColorFilter(Color.argb(255, 113, 113, 113));
            btnRi.setColorFilter(Color.argb(255, 113, 113, 113));
        } else if (gravity == Gravity.RIGHT) {
            btnRi.setColorFilter(Color.argb(255, 255, 255, 255));

            btnCe.setColorFilter(Color.argb(255, 113, 113, 113));
            btnLe.setColorFilter(Color.argb(255, 113, 113, 113));
        }
    }

    /**
     * The condition holds for every size of 2 or more. The update runs 500 ms later on the current
     * thread's looper and reads size only then, so during a fast drag each pending post applies
     * the newest value.
     */
    private void changeSizeText() {
        if (size - 1 > 0) {
            new Handler().postDelayed(() -> {
                edtInput.setTextSize(size);
                textViewSize.setText("" + size);
            }, 500);
        }
    }

    /**
     * Resets to the default typeface in NORMAL style for the next use of the dialog.
     */
    private void loadDefaultFont() {
        edtInput.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Empty or whitespace-only text only shows a toast and keeps the dialog open. Otherwise the
     * trimmed text replaces the input, and the background, cursor, selection and composing text
     * are removed so the snapshot shows only the styled text.
     */
    public void onApply() {
        String text = edtInput.getText().toString().trim();
        if (text.length() != 0) {
            edtInput.setText(text);
            edtInput.setBackground(null);
            edtInput.setCursorVisible(false);
            edtInput.setSelectAllOnFocus(false);
            edtInput.setSelected(false);
            edtInput.clearComposingText();
            Bitmap bitmap = AppUtils.saveViewToBitmap(edtInput);
            mIBitmap.onCompleted(bitmap);
            dismiss();
            // This runs after the snapshot, so the bitmap keeps the chosen typeface.
            loadDefaultFont();
        } else {
            Toast.makeText(photoEditorActivity, R.string.txt_please_enter_text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker is built once and reused, so its starting color is the one in effect when it
     * first opens; each later pick updates the field, the text color and the swatch together.
     */
    public void showDialogSelectColor(Context context) {
        if (mColorPickerDialog == null) {
            mColorPickerDialog = new ColorPickerDialog(context, color);
            // enable the hex-edittext
            mColorPickerDialog.setHexValueEnabled(true);
            // enable alpha slider bar, which allows to pick alpha value aswell
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    DialogInputText.this.color = color;
                    edtInput.setTextColor(color);
                    viewColor.setBackgroundColor(color);
                }
            });
        }
        mColorPickerDialog.show();
    }

    /**
     * Public way for other classes to rerun refreshListFont.
     */
    public void reloadListTabFont() {
        refreshListFont();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent eventUp) {
        onClick(v);
    }

    /**
     * Callback for leaving the dialog with no text typed.
     */
    public interface InterFaceDialog {
        void updateBack();
    }
}
