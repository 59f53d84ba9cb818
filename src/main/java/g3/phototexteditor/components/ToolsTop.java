/*
 * Manages the editor's top bar. It binds the bar, its back and save buttons and its title from the
 * activity window. Taps are forwarded to PhotoEditorActivity, which acts as the OnToolsTop
 * listener. The bar fades in or out when its visibility changes, and its laid-out height is
 * recorded once for other code to read through getHeightViewLayoutTop.
 */
package g3.phototexteditor.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnToolsTop;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.UtilLib;

public class ToolsTop implements OnCustomClickListener {
    @BindView(R.id.layoutTopPhotoEditor)
    LinearLayout layoutTopPhotoEditor;
    @BindView(R.id.btn_top_back)
    ImageView btnBack;
    @BindView(R.id.btn_top_save)
    LinearLayout btnSave;
    @BindView(R.id.text_title_main_editor)
    TextView text_title_main_editor;
    private PhotoEditorActivity photoEditorActivity;
    private OnToolsTop onToolsTop;
    public ToolsTop(PhotoEditorActivity photoEditorActivity){
        this.photoEditorActivity = photoEditorActivity;
        setOnToolsTop(photoEditorActivity);
        findID();
    }
    private void findID() {
        // The views come from the activity's decor view, so construction must follow setting the
        // activity's content.
        ButterKnife.bind(ToolsTop.this, photoEditorActivity.getWindow().getDecorView());
        // Record the top bar height once it has been laid out
        layoutTopPhotoEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightViewLayoutTop = layoutTopPhotoEditor.getHeight();
                // Removed after the first pass, so later changes in the bar's size are not
                // tracked.
                ExtraUtils.removeGlobalOnLayoutListener(layoutTopPhotoEditor,this);
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScale(btnBack,this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnSave,this);
    }


    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        // Taps are routed by the id of the tapped view; ids other than back and save are ignored.
        switch (view.getId()){
            case R.id.btn_top_back:
                if(onToolsTop!=null)
                    onToolsTop.OnBackClick();
                break;
            case R.id.btn_top_save:
                if(onToolsTop!=null)
                    onToolsTop.OnSaveClick();
                break;
        }
    }

    public void setVisibleLayoutTopPhotoEditor(final int visibility) {
        L.d("PhotoEditorActivity","ToolsTop: "+visibility);
        // Skips the work when the bar already has that visibility, so a repeated call does not
        // replay a fade.
        if(layoutTopPhotoEditor.getVisibility()==visibility)
            return;
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutTopPhotoEditor.setVisibility(visibility);
                if (visibility == View.VISIBLE){
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutTopPhotoEditor.startAnimation(myFadeInAnimation);
                }else {
                    Animation myFadeOutAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                    layoutTopPhotoEditor.startAnimation(myFadeOutAnimation);
                }

            }
        });
    }

    private void setOnToolsTop(OnToolsTop onToolsTop) {
        this.onToolsTop = onToolsTop;
    }
    /**
     * Zero until the first layout pass; a value given to setHeightViewLayoutTop before then is
     * overwritten by the measured height.
     */
    private int heightViewLayoutTop =0;

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    public void setHeightViewLayoutTop(int heightViewLayoutTop) {
        this.heightViewLayoutTop = heightViewLayoutTop;
    }

    public boolean isShow(){
        return layoutTopPhotoEditor.isShown();
    }
}
