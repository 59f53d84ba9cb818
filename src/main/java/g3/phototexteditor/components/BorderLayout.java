/*
 * Shows the border editing panel, with seek bars for size, corner and space, and hides it again.
 * ButterKnife binds the panel's views from the main view, and every seek bar reports to this
 * object. Each progress change is passed at once to the activity, which acts as the OnBorder
 * receiver. Both the cancel and the apply buttons hide the panel and bring back the activity's top
 * toolbar. The activity sets the ranges and positions through setMaxProgress and setProgress.
 */
package g3.phototexteditor.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnBorder;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.L;
import zensaria.util.UtilLib;

public class BorderLayout implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {



    /**
     * Tag for the log lines written in setMaxProgress and setProgress.
     */
    private final String TAG = BorderLayout.class.getSimpleName();

    @BindView(R.id.layoutBorder) RelativeLayout layoutBorder;
    @BindView(R.id.borderCancel) ImageView borderCancel;
    @BindView(R.id.borderApply) LinearLayout borderApply;
    @BindView(R.id.seekBarSizeBorder) SeekBar seekBarSizeBorder;
    @BindView(R.id.seekBarCornerBorder) SeekBar seekBarCornerBorder;
    @BindView(R.id.seekBarSpaceBorder) SeekBar seekBarSpaceBorder;

    @BindView(R.id.layoutBorderCorner) LinearLayout layoutBorderCorner;


    /**
     * Receives every seek bar change. It is set once in the constructor, and onProgressChanged
     * checks it for null before each call.
     */
    private OnBorder onBorder;

    private PhotoEditorActivity photoEditorActivity;

    /**
     * The activity is also stored as the OnBorder receiver, so it must implement that interface.
     * Every bound view must exist in mainView, or binding fails.
     */
    public BorderLayout(PhotoEditorActivity photoEditorActivity, FrameLayout mainView) {
        this.photoEditorActivity = photoEditorActivity;
        setOnBorder(photoEditorActivity);
        findID(mainView);
    }

    private void findID(View mView) {

        // Binding must come first, because the view fields stay null until this call fills them.
        ButterKnife.bind(this, mView);

        UtilLib.getInstance().setOnCustomTouchViewScale(borderCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(borderApply, this);

        seekBarSpaceBorder.setOnSeekBarChangeListener(this);
        seekBarCornerBorder.setOnSeekBarChangeListener(this);
        seekBarSizeBorder.setOnSeekBarChangeListener(this);

    }


    /**
     * Hides the corner row; nothing in this class shows it again.
     */
    public void goneLayoutBorderCorner() {

        layoutBorderCorner.setVisibility(View.GONE);

    }




    /**
     * The early return skips a change to the visibility it already has. This keeps the fade-in
     * from replaying on a panel that is already shown.
     */
    public void setVisibleBorder(final int visible) {

        if (layoutBorder.getVisibility() == visible) {
            return;
        }
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutBorder.setVisibility(visible);

                // Only showing the panel is animated; hiding takes effect at once.
                if (visible == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutBorder.startAnimation(animation);
                }

            }
        });


    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        switch (view.getId()) {

            case R.id.borderCancel:
                borderCancel();
                break;

            // Apply does the same as cancel, because the seek bars have already pushed each value
            // to onBorder as it changed.
            case R.id.borderApply:

                borderCancel();

                break;

        }
    }

    private void borderCancel() {

        setVisibleBorder(View.GONE);

        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);


    }

    /**
     * Returns true only when the panel was open and has now been closed, so the caller knows the
     * back press was handled.
     */
    public boolean onBackPressed() {

        if (layoutBorder.getVisibility() == View.VISIBLE) {
            borderCancel();
            return true;
        }

        return false;
    }

    public OnBorder getOnBorder() {
        return onBorder;
    }

    private void setOnBorder(OnBorder onBorder) {
        this.onBorder = onBorder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {

            case R.id.seekBarSpaceBorder:
                if (onBorder != null) {
                    onBorder.OnSpaceChange(progress);
                }
                break;

            case R.id.seekBarCornerBorder:
                if (onBorder != null) {
                    onBorder.OnCornerChange(progress);
                }
                break;
            case R.id.seekBarSizeBorder:
                if (onBorder != null) {
                    onBorder.OnSizeChange(progress);
                }
                break;

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Call this before setProgress, because SeekBar clamps progress to its max. For example, with
     * max 100, setProgress(150) stores 100.
     */
    public void setMaxProgress(int maxProgressCorner, int maxProgressSpace, int maxProgressSize) {


        seekBarCornerBorder.setMax(maxProgressCorner);
        seekBarSpaceBorder.setMax(maxProgressSpace);
        seekBarSizeBorder.setMax(maxProgressSize);

        L.e(TAG, "maxProgressSpace = " + maxProgressSpace);

        L.e(TAG, "maxProgressCorner = " + maxProgressCorner);
        L.e(TAG, "maxProgressSize = " + maxProgressSize);
        L.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");




    }

    /**
     * Each setProgress that changes a value fires onProgressChanged, which sends that value to
     * onBorder.
     */
    public void setProgress(int corner, int space, int size) {



        seekBarCornerBorder.setProgress(corner);
        seekBarSpaceBorder.setProgress(space);
        seekBarSizeBorder.setProgress(size);


        L.e(TAG, "corner = " + corner);
        L.e(TAG, "space = " + space);
        L.e(TAG, "size = " + size);
        L.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");



    }
}
