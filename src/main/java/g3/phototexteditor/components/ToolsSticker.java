/*
 * Runs the sticker and text tool panel of the photo editor. It binds the panel's views out of the
 * activity window and turns taps on add and apply into calls on PhotoEditorActivity, which is also
 * the OnToolsSticker listener. It maps the opacity slider onto whichever sticker the StickerView
 * has selected. Closing the panel, by apply or by back, goes through layoutCancel, which hides the
 * panel and re-shows the top toolbar.
 */
package g3.phototexteditor.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnToolsSticker;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.UtilLib;

public class ToolsSticker implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {
    public enum StickerType {STICKER, TEXT,MEDIA,REMOVE_BACKGROUND};

    /**
     * Chooses what the add button does and which title is shown; change it through setStickerType
     * so the title stays in step.
     */
    public StickerType stickerType = StickerType.STICKER;
    /**
     * Separate from stickerType: it is only stored and read back here, and nothing in this class
     * acts on it.
     */
    public StickerType TypeTAb = StickerType.STICKER;


    public void setTypeTab(StickerType typeTAb) {
        TypeTAb = typeTAb;
    }
    public StickerType getTypeTab() {
        return TypeTAb;
    }
    @BindView(R.id.layoutListener)
    LinearLayout layoutListener;
    @BindView(R.id.image_sticker_apply)
    LinearLayout layoutApply;
    @BindView(R.id.image_add_sticker)
    LinearLayout imageAddSticker;
    @BindView(R.id.text_title_sticker_tools_sticker)
    TextView tvTitle;
    @BindView(R.id.layout_tool_sticker)
    LinearLayout layoutToolSticker;
    @BindView(R.id.seekBarAlphaStickerView) SeekBar seekBarAlphaForStickerView;

    private PhotoEditorActivity photoEditorActivity;
    private OnToolsSticker onToolsSticker;
    private StickerView stickerView;
    public StickerType getStickerType() {
        return stickerType;
    }

    public ToolsSticker(PhotoEditorActivity photoEditorActivity, StickerView stickerView){
        this.photoEditorActivity = photoEditorActivity;
        this.stickerView = stickerView;
        setOnToolsSticker(photoEditorActivity);
        init();
    }

    private void init(){
        // Views are looked up in the activity's decor view, so the panel layout must already be
        // part of the activity's content when this runs.
        ButterKnife.bind(ToolsSticker.this, photoEditorActivity.getWindow().getDecorView());
        // Swallows clicks so they don't reach views underneath the tool panel
        layoutListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply,this);
        UtilLib.getInstance().setOnCustomTouchViewScale(imageAddSticker,this);
        seekBarAlphaForStickerView.setOnSeekBarChangeListener(this);
    }
    private void setTextTitle(StickerType type){
        int res;
        // Only STICKER gets the sticker title; TEXT, MEDIA and REMOVE_BACKGROUND all fall through
        // to the text title.
        if(type== StickerType.STICKER)
            res = R.string.text_tool_sticker;
        else
            res = R.string.text_tool_text;
        tvTitle.setText(res);

    }
    public void setVisibleLayout(final int visibility) {
        // Returning early when nothing would change also keeps the fade-in from replaying on a
        // panel that is already visible.
        if(layoutToolSticker.getVisibility()==visibility)
            return;
        // The change runs inside UtilLib's handlerDoWork; showing fades in, while hiding switches
        // off with no animation.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutToolSticker.setVisibility(visibility);
                if (visibility == View.VISIBLE){
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutToolSticker.startAnimation(myFadeInAnimation);
                }

            }
        });
    }
    /**
     * Hides at once, without the handler and without the early-return check of setVisibleLayout.
     */
    public void setGoneView(){
        layoutToolSticker.setVisibility(View.GONE);
    }
    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.image_add_sticker:
                if(stickerType== StickerType.STICKER)
                    photoEditorActivity.OnStickerClick(true);
                else
                    photoEditorActivity.showDialogAddText();
                break;
            // Cancel shares the back-key path, so it closes the panel only when the panel is
            // shown.
            case R.id.image_sticker_cancel:
                onBackPressed();
                break;
            case R.id.image_sticker_apply:
                // The panel is hidden and the top toolbar restored before the listener hears of
                // the apply.
                layoutCancel();
                onToolsSticker.OnApplyToolsSticker();
                break;
        }
    }
    private void layoutCancel(){
        setVisibleLayout(View.GONE);
        photoEditorActivity.showToolOnTop(true);
    }

    /**
     * Returns true when it used the back press to close a shown panel, and false so the caller can
     * handle it some other way.
     */
    public boolean onBackPressed() {
        if(isShow()){
            layoutCancel();
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code also reach the sticker; with no sticker
        // selected the value is dropped and nothing is redrawn.
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setAlpha(progress);
            stickerView.invalidate();
        }
    }

    /**
     * When the value differs from the current one, the bar fires onProgressChanged, which gives
     * the selected sticker the same alpha.
     */
    public void setProgress(int progress) {
        seekBarAlphaForStickerView.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setStickerType(StickerType stickerType){
        this.stickerType = stickerType;
        setTextTitle(stickerType);
    }
    /**
     * isShown is true only when the panel and every ancestor are visible, so a hidden parent makes
     * this false.
     */
    public boolean isShow(){
        return layoutToolSticker.isShown();
    }

    public OnToolsSticker getOnToolsSticker() {
        return onToolsSticker;
    }

    private void setOnToolsSticker(OnToolsSticker onToolsSticker) {
        this.onToolsSticker = onToolsSticker;
    }
}
