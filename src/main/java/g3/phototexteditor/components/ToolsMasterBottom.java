/*
 * Drives the bottom toolbar of the photo editor screen. It binds the toolbar views from the
 * activity, hides buttons according to the editor type, sizes them, and forwards taps to the
 * activity through the OnToolsMasterBottom callbacks. Taps arrive in OnCustomClick and pass a 300
 * ms debounce shared by all buttons. Buttons that open a panel also go through btnClickChange,
 * which keeps one highlighted button in btnOld and reports whether the panel should open or close.
 * The highlight is a color filter on the button's icon plus its label color. The activity's views
 * must exist before the constructor runs, because binding reads them from the activity.
 */
package g3.phototexteditor.components;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;

import lib.admob.MyAdMob;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

public class ToolsMasterBottom implements OnCustomClickListener {
    @BindView(R.id.iconCrop)
    ImageView iconCrop;
    @BindView(R.id.iconSticker)
    ImageView iconSticker;
    @BindView(R.id.iconEffect)
    ImageView iconEffect;
    @BindView(R.id.iconFilterNew)
    ImageView iconFilterNew;
    @BindView(R.id.iconFrame)
    ImageView iconFrame;
    @BindView(R.id.iconBlur)
    ImageView iconBlur;
    @BindView(R.id.iconText)
    ImageView iconText;
    @BindView(R.id.iconOverlay)
    ImageView iconOverlay;
    @BindView(R.id.iconLayout)
    ImageView iconLayout;
    /**
     * Field names differ from ids here: iconColor and btnColor (below) are bound to the Background
     * ids, and OnCustomClick matches btnColor by R.id.btnBackground.
     */
    @BindView(R.id.iconBackground)
    ImageView iconColor;
    @BindView(R.id.iconShare)
    ImageView iconShare;
    @BindView(R.id.iconTriggerAds)
    ImageView iconTriggerAds;
    @BindView(R.id.txtSticker)
    TextView txtSticker;

    @BindView(R.id.btnCrop)
    LinearLayout btnCrop;
    @BindView(R.id.btnEffect)
    LinearLayout btnEffect;
    @BindView(R.id.btnFilterNew)
    LinearLayout btnFilterNew;
    @BindView(R.id.btnFrame)
    LinearLayout btnFrame;
    @BindView(R.id.btnBlur)
    LinearLayout btnBlur;
    @BindView(R.id.btnBackground)
    LinearLayout btnColor;
    @BindView(R.id.btnText)
    LinearLayout btnText;
    @BindView(R.id.btnShare)
    LinearLayout btnShare;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    @BindView(R.id.btnBorderLayout)
    LinearLayout btnBorderLayout;
    @BindView(R.id.btnTriggerAds)
    LinearLayout btnTriggerAds;
    @BindView(R.id.btnBorder)
    LinearLayout btnBorder;
    @BindView(R.id.horizontalScrollViewToolMasterBottom)
    HorizontalScrollView horizontalScrollViewToolMasterBottom;

    @BindView(R.id.layoutToolsMaster)
    LinearLayout layoutToolsMaster;
    @BindView(R.id.btnOverlay)
    LinearLayout btnOverlay;
    @BindView(R.id.btnSticker)
    LinearLayout btnSticker;

    /**
     * Measured height of layoutToolsMaster. It stays 0 until the first global layout pass has run.
     */
    private int heightLayoutBottom = 0;

    private OnToolsMasterBottom onToolsMasterBottom;
    private PhotoEditorActivity photoEditorActivity;

    /**
     * Read once in the constructor; it decides which buttons findID hides.
     */
    private TypePhotoEditor type_photo_editor;

    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;

        // Must be set before findID runs, because findID uses it to pick the hidden buttons.
        type_photo_editor = photoEditorActivity.getTypePhotoNeedEdit();

        findID();
    }

    private void findID() {
        // Fills every BindView field from the activity's views; every later step here depends on
        // those fields being set.
        ButterKnife.bind(this, photoEditorActivity);

        // The height is unknown until layout, so it is read in the first global layout callback
        // rather than here.
        layoutToolsMaster.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightLayoutBottom = layoutToolsMaster.getHeight();
                // The listener removes itself, so the height is captured once, from the first
                // layout pass.
                ExtraUtils.removeGlobalOnLayoutListener(layoutToolsMaster, this);
            }
        });


        // Resets every child to VISIBLE before the per-type hiding below, so only the type decides
        // what is gone. Each child must be a LinearLayout or the cast throws.
        for (int i = 0; i < layoutToolsMaster.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) layoutToolsMaster.getChildAt(i);
            linearLayout.setVisibility(View.VISIBLE);
        }


        // All fourteen buttons send their taps to OnCustomClick on this object.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnFrame, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSticker, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnFilterNew, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnOverlay, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnEffect, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnText, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnColor, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBorder, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBlur, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnLayout, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBorderLayout, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCrop, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTriggerAds, this);


        // Types other than these three hide nothing. btnFrame is hidden for PHOTO_EDITOR and
        // PHOTO_COLLAGE and stays only for PHOTO_FRAME.
        if (type_photo_editor == TypePhotoEditor.PHOTO_EDITOR) {
            btnLayout.setVisibility(View.GONE);
            btnBorder.setVisibility(View.GONE);
            btnColor.setVisibility(View.GONE);
            btnFrame.setVisibility(View.GONE);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_COLLAGE) {
            btnBlur.setVisibility(View.GONE);
            btnCrop.setVisibility(View.GONE);
            btnFrame.setVisibility(View.GONE);
            btnEffect.setVisibility(View.GONE);
            btnBorderLayout.setVisibility(View.GONE);

            btnFilterNew.setVisibility(View.GONE);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_FRAME) {
            btnLayout.setVisibility(View.GONE);
            btnBorder.setVisibility(View.GONE);
            btnColor.setVisibility(View.GONE);

            btnBlur.setVisibility(View.GONE);
            btnCrop.setVisibility(View.GONE);
            btnEffect.setVisibility(View.GONE);
            btnBorderLayout.setVisibility(View.GONE);
        }

        // Each button is SCREEN.width / 5.5 wide, so about five and a half fit across. For
        // example, 1080 / 5.5 = 196.36, which is truncated to 196 px.
        int w = (int) ((float) SCREEN.width / 5.5f);

        btnFilterNew.getLayoutParams().width = w;
        btnFrame.getLayoutParams().width = w;
        btnSticker.getLayoutParams().width = w;
        btnOverlay.getLayoutParams().width = w;
        btnEffect.getLayoutParams().width = w;
        btnText.getLayoutParams().width = w;
        btnColor.getLayoutParams().width = w;
        btnShare.getLayoutParams().width = w;
        btnBlur.getLayoutParams().width = w;
        btnLayout.getLayoutParams().width = w;
        btnBorder.getLayoutParams().width = w;
        btnBorderLayout.getLayoutParams().width = w;
        btnCrop.getLayoutParams().width = w;
        btnTriggerAds.getLayoutParams().width = w;


        // The activity itself is the callback target. OnCustomClick calls it for every tool tap
        // except btnTriggerAds.
        setOnToolsMasterBottom(photoEditorActivity);
    }

    /**
     * The button currently highlighted, or null. btnClickChange compares against it to tell a
     * repeat tap from a switch to another button.
     */
    private LinearLayout btnOld;

    /**
     * Tint for the highlighted button's icon and label; colorUnSelect restores plain white.
     */
    private int colorSelect = Color.parseColor("#FF9F95");
    private int colorUnSelect = Color.WHITE;

    /**
     * Paints every child of layoutToolsMaster white and forgets the highlight. btnOld is nulled at
     * the end because setColorForBtn records each painted button in it.
     */
    public void clearColorSelect() {
        //clear selection of all tool buttons
        for (int i = 0; i < layoutToolsMaster.getChildCount(); i++) {
            LinearLayout linearLayout =
                    (LinearLayout) layoutToolsMaster.getChildAt(i);
            setColorForBtn(linearLayout, colorUnSelect);
        }
        btnOld = null;
    }

    /**
     * Highlights the sticker button for STICKER, or the text button for any other value including
     * null, then scrolls the bar by that button's x position.
     */
    public void setColorSelectForButtonSticker(ToolsSticker.StickerType stickerType) {
        clearColorSelect();
        if (stickerType == ToolsSticker.StickerType.STICKER) {//set select stick
            setColorForBtn(btnSticker, colorSelect);
            horizontalScrollViewToolMasterBottom.scrollTo((int) btnSticker.getX(), 0);
        } else {//set select text
            setColorForBtn(btnText, colorSelect);
            horizontalScrollViewToolMasterBottom.scrollTo((int) btnText.getX(), 0);
        }
    }

    /**
     * Sets the icon's layout size in pixels; the new size shows once the view is laid out again.
     */
    void setWHButton(ImageView mButton, int pW, int pH) {
        mButton.getLayoutParams().height = pH;
        mButton.getLayoutParams().width = pW;
    }

    void setWHButton(ImageView mButton, int pWH) {
        mButton.getLayoutParams().height = pWH;
        mButton.getLayoutParams().width = pWH;
    }

    /**
     * Shows or hides the whole bar, optionally with a slide animation. A request that matches the
     * current visibility returns at once and starts no animation.
     */
    public void setVisibleLayoutBottom(final int visible, final boolean isAnimation) {
        if (visible == layoutToolsMaster.getVisibility()) {
            //không cần phải xử lý gì
            return;
        }
        // The visibility change and the animation happen in the work handed to UtilLib's
        // handlerDoWork, not directly in this call.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutToolsMaster.setVisibility(visible);
                if (isAnimation) {
                    // Only VISIBLE and GONE animate; INVISIBLE is applied without animation.
                    if (visible == View.VISIBLE) {
                        Animation animFadeIn =
                                AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_in_bottom);
                        layoutToolsMaster.startAnimation(animFadeIn);
                    } else if (visible == View.GONE) {
                        Animation animFadeIn =
                                AnimationUtils.loadAnimation(photoEditorActivity, R.anim.slide_out_bottom);
                        layoutToolsMaster.startAnimation(animFadeIn);
                    }

                }
            }
        });
    }

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds, shared by all buttons.
     */
    private long mLastClickTime = 0;

    /**
     * Returns false for a tap less than 300 ms after the last accepted one, and rejected taps do
     * not move the mark. With an accepted tap at 1000 ms, a tap at 1200 ms is refused (200 < 300)
     * and a tap at 1310 ms is accepted (310).
     */
    private boolean canTouch() {
        // ko cho click 2 lan trong vai ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Dispatches a debounced tap by view id. The sticker, background, layout, border, overlay and
     * frame buttons pass btnClickChange's result: true to open, false when the same button was
     * tapped again. The other buttons call their callback without touching the highlight.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        if (!canTouch()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnEffect:
                onToolsMasterBottom.OnEffectClick();
                break;
            case R.id.btnSticker:
                onToolsMasterBottom.OnStickerClick(btnClickChange(v));
                break;
            case R.id.btnBackground:
                onToolsMasterBottom.OnColorClick(btnClickChange(v));
                break;
            case R.id.btnBlur:
                onToolsMasterBottom.OnBlurClick();
                break;

            case R.id.btnLayout:
                onToolsMasterBottom.OnLayoutClick(btnClickChange(v));
                break;
            case R.id.btnFilterNew:
                onToolsMasterBottom.OnFilterNewClick();
                break;
            case R.id.btnBorder:
                onToolsMasterBottom.OnBorderClick(btnClickChange(v));
                break;
            case R.id.btnBorderLayout:
                onToolsMasterBottom.OnBorderLayoutClick();
                break;

            case R.id.btnOverlay:
                onToolsMasterBottom.OnOverlayClick(btnClickChange(v));
                break;
            case R.id.btnFrame:
                onToolsMasterBottom.OnFrameClick(btnClickChange(v));
                break;
            case R.id.btnCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnText:
                onToolsMasterBottom.OnTextClick();
                break;
            case R.id.btnShare:
                onToolsMasterBottom.OnShareClick();
                break;
            case R.id.btnTriggerAds:
                // Shows an interstitial ad directly, with no callback and no highlight change.
                MyAdMob.showInterstitial(photoEditorActivity);
                break;
            default:
                break;
        }
    }

    // Toggles the selection; returns false when the already selected button was tapped again
    private boolean btnClickChange(View v) {
        // hideAllTabPhotoEditor runs only on the repeat tap. Every branch leaves btnOld as v or
        // null, and v must be a LinearLayout or the cast throws.
        if (btnOld != null) {
            if (btnOld == v) {
                setColorForBtn(btnOld, colorUnSelect);
                btnOld = null;
                photoEditorActivity.hideAllTabPhotoEditor();
                return false;
            } else {
                // The old button is unpainted first. setColorForBtn stores its argument in btnOld,
                // so btnOld is reassigned to v in the next call.
                setColorForBtn(btnOld, colorUnSelect);
                setColorForBtn((btnOld = (LinearLayout) v), colorSelect);
                return true;
            }
        } else {
            setColorForBtn((btnOld = (LinearLayout) v), colorSelect);
            return true;
        }
    }

    /**
     * Tints child 0 as the icon ImageView and sets child 1's TextView color, so each button must
     * hold views of those types at those positions. It also stores v in btnOld, so callers that
     * paint without selecting must reset btnOld afterwards, as clearColorSelect does.
     */
    private void setColorForBtn(LinearLayout v, int color) {
        btnOld = v;
        ImageView icon = (ImageView) v.getChildAt(0);
        TextView text = (TextView) v.getChildAt(1);
        setColorForItemSelect(icon, color);
        text.setTextColor(color);
    }

    /**
     * SRC_ATOP keeps the icon's alpha and replaces its color, so transparent areas stay
     * transparent. A null view or a view without a drawable is left as is.
     */
    private void setColorForItemSelect(final ImageView imageLayout, final int color) {
        if (imageLayout != null) {
            Drawable drawableAvatar = imageLayout.getDrawable();
            if (drawableAvatar == null) {
                return;
            }
            drawableAvatar.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(drawableAvatar);
        }
    }


    /**
     * Swaps the sticker button's icon and label for the given category; any value not listed falls
     * back to the cat icon and the sticker text. The icon is set as the view background, while
     * setColorForItemSelect tints the image drawable, so the selection tint does not recolor this
     * background.
     */
    public void changeIconAndTextStickerToTattoo(SortTabIcon sortTabIcon) {
        int indexIcon;
        int indexText;
        switch (sortTabIcon) {
            case TATTOO:
                indexIcon = R.drawable.icon_tattoo;
                indexText = R.string.text_tool_tattoo;
                break;
            case ANIME:
                indexIcon = R.drawable.icon_anime;
                indexText = R.string.text_tool_anime;
                break;
            case CROWN:
                indexIcon = R.drawable.icon_crown;
                indexText = R.string.text_tool_crown;
                break;
            case SIX_PACK:
                indexIcon = R.drawable.icon_six_pack;
                indexText = R.string.text_tool_six_pack;
                break;
            case GHOSTY:
                indexIcon = R.drawable.icon_ghost;
                indexText = R.string.text_tool_ghosty;
                break;
            default:
                indexIcon = R.drawable.icon_cat;
                indexText = R.string.text_tool_sticker;
                break;
        }
        iconSticker.setBackgroundResource(indexIcon);
        txtSticker.setText(photoEditorActivity.getString(indexText));
    }

    /**
     * Returns 0 if called before layoutToolsMaster has been laid out once.
     */
    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    public OnToolsMasterBottom getOnToolsMasterBottom() {
        return onToolsMasterBottom;
    }

    /**
     * Only findID sets this, passing the activity.
     */
    private void setOnToolsMasterBottom(OnToolsMasterBottom onToolsMasterBottom) {
        this.onToolsMasterBottom = onToolsMasterBottom;
    }


}
