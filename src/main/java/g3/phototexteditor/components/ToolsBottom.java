/*
 * Drives the bottom tool bar of the photo editor. It binds its views from the activity's window,
 * gives each tool button a press-and-release touch handler, and forwards presses to the
 * OnLayoutTools listener, which the constructor sets to the PhotoEditorActivity itself.
 * showLayoutTools lays out the buttons for editor or collage mode before showing the bar.
 * hideLayoutTools, the apply button and onBackPressed close it again and tell the listener the new
 * visibility. The constructor must run after the activity's content view holds these ids, because
 * binding looks them up in the decor view.
 */
package g3.phototexteditor.components;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.enums.TypeTool;
import g3.phototexteditor.interfaces.OnLayoutTools;

import zensaria.myinterface.IHandler;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

public class ToolsBottom implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "ToolsBottom";

    /**
     * Filled by ToolsBottom_ViewBinding when ButterKnife.bind runs in findID; the fields are
     * package-private so the binding class can assign them.
     */
    @BindView(R.id.layoutToolsClick)
    FrameLayout layoutToolsClick;
    @BindView(R.id.btnChangePhoto)
    LinearLayout btnChangePhoto;
    @BindView(R.id.btnFlipV)
    LinearLayout btnFlipV;
    @BindView(R.id.btnFlipH)
    LinearLayout btnFlipH;
    @BindView(R.id.btnZoomIn)
    LinearLayout btnZoomIn;
    @BindView(R.id.btnZoomOut)
    LinearLayout btnZoomOut;
    @BindView(R.id.btnRotateL)
    LinearLayout btnRotateL;
    @BindView(R.id.btnRotateR)
    LinearLayout btnRotateR;
    @BindView(R.id.btnRotate360)
    LinearLayout btnRotate360;
    @BindView(R.id.layoutTools)
    RelativeLayout layoutTools;


    @BindView(R.id.iconChangePhoto)
    ImageView iconChangePhoto;
    @BindView(R.id.iconFlipV)
    ImageView iconFlipV;
    @BindView(R.id.iconFlipH)
    ImageView iconFlipH;
    @BindView(R.id.iconZoomIn)
    ImageView iconZoomIn;
    @BindView(R.id.iconZoomOut)
    ImageView iconZoomOut;
    @BindView(R.id.iconRotateL)
    ImageView iconRotateL;
    @BindView(R.id.iconRotateR)
    ImageView iconRotateR;
    @BindView(R.id.toolsApply)
    LinearLayout toolsApply;


    /**
     * Width in pixels given to each tool button, a fraction of the screen width chosen per mode in
     * setTypeShow; it stays 0 until the bar is first shown.
     */
    private int widthButtonToolsBottom = 0;
    private OnLayoutTools onLayoutTools;
    /**
     * Copied from the activity once, at construction; later changes in the activity are not picked
     * up.
     */
    private boolean isSortTab = false;
    private PhotoEditorActivity photoEditorActivity;

    public ToolsBottom(PhotoEditorActivity myContext) {
        this.photoEditorActivity = myContext;
        this.isSortTab = myContext.isSortTab();
        findID();
    }

    private void findID() {
        // Binding must come first, because every call below it uses bound fields.
        ButterKnife.bind(this, photoEditorActivity.getWindow().getDecorView());
        // The empty handler consumes clicks on the bar's background, so they do not reach the
        // views behind it.
        layoutToolsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catch event, prevent ontouch follow
            }
        });

        setOnClickListenerForButton();

        // Passing the activity here requires PhotoEditorActivity to implement OnLayoutTools.
        // onLayoutTools is null until this line, so no button touch may be handled before the
        // constructor finishes.
        setOnLayoutTools(photoEditorActivity);
    }

    public void iniSizeLayout() {
    }

    private void setOnClickListenerForButton() {
        handlerButtonTools(btnChangePhoto);
        handlerButtonTools(btnFlipV);
        handlerButtonTools(btnZoomIn);
        handlerButtonTools(btnZoomOut);
        handlerButtonTools(btnFlipH);
        handlerButtonTools(btnRotateL);
        handlerButtonTools(btnRotateR);
        handlerButtonTools(btnRotate360);
        handlerButtonTools(toolsApply);
    }

    /**
     * Gives the button a shrink-on-press effect and turns the raw touch stream into one DOWN and
     * at most one UP call to onClick per press.
     */
    private void handlerButtonTools(final View mView) {
        mView.setOnTouchListener(new View.OnTouchListener() {
            private Rect rect;
            // The button scales to 90% while pressed and back to 100% at rest.
            private float touchDown = 0.9f, touchUp = 1f;
            // isDown and isUp pair each DOWN with a single UP, whether the finger slides off,
            // lifts or the gesture is cancelled.
            private boolean isUp = false;
            private boolean isDown = false;

            private void setScale(float mScale) {
                mView.setScaleX(mScale);
                mView.setScaleY(mScale);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int idView = v.getId();
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    L.d(TAG, "ACTION_DOWN");
                    isDown = true;
                    isUp = false;
                    setScale(touchDown);
                    // The view's bounds in its parent's coordinates, captured at press time for
                    // the slide-off test.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    onClick(idView, MotionEvent.ACTION_DOWN);
                } else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE && rect != null) {
                    // Event coordinates are relative to the view, so adding left and top moves
                    // them into the parent's space. For a button at left 100 and 50 px wide, the
                    // rect spans 100 to 150; a move to local x 60 tests 160, which is outside, so
                    // the press ends.
                    if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        setScale(touchUp);
                        if (!isUp && isDown) {
                            isDown = false;
                            isUp = true;
                            onClick(idView, MotionEvent.ACTION_UP);
                            L.d(TAG, "ACTION_UP 0");
                        }
                        // Returning false passes this move on to the view's own onTouchEvent; the
                        // flags still keep a second UP from reaching onClick.
                        return false;
                    }
                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP
                        || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                    setScale(touchUp);
                    if (!isUp && isDown) {
                        isDown = false;
                        isUp = true;
                        onClick(idView, MotionEvent.ACTION_UP);
                        L.d(TAG, "ACTION_UP 1");
                    }
                }
                // Consuming DOWN keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * Buttons that act once react to UP only. Rotate-left, rotate-right and both zoom buttons
     * receive both DOWN and UP, so the listener sees when a press begins and when it ends.
     */
    public void onClick(int idView, int action) {
        switch (idView) {
            case R.id.btnChangePhoto:
                if (action == MotionEvent.ACTION_UP) {
                    onLayoutTools.OnChangePhoto();
                }
                break;
            case R.id.btnFlipH:
                if (action == MotionEvent.ACTION_UP) {
                    onLayoutTools.OnFlipH();
                }
                break;
            case R.id.btnFlipV:
                if (action == MotionEvent.ACTION_UP) {
                    onLayoutTools.OnFlipV();
                }
                break;
            case R.id.btnRotate360:
                // In editor mode rotate-360 fires on release only. In collage mode it gets both
                // actions, like the rotate buttons; in any other mode it does nothing.
                if (photoEditorActivity.getTypePhotoNeedEdit() == TypePhotoEditor.PHOTO_EDITOR) {
                    if (action == MotionEvent.ACTION_UP) {
                        onLayoutTools.OnRotate360(action);
                    }
                } else if (photoEditorActivity.getTypePhotoNeedEdit() == TypePhotoEditor.PHOTO_COLLAGE) {
                    onLayoutTools.OnRotate360(action);
                }

                break;
            case R.id.btnRotateL:
                onLayoutTools.OnRotateL(action);
                break;
            case R.id.btnRotateR:
                onLayoutTools.OnRotateR(action);
                break;
            case R.id.btnZoomIn:
                onLayoutTools.OnZoomIn(action);
                break;
            case R.id.btnZoomOut:
                onLayoutTools.OnZoomOut(action);
                break;
            case R.id.toolsApply:
                if (action == MotionEvent.ACTION_UP) {
                    // Apply only closes the bar; the listener then hears GONE through
                    // OnShowHideLayoutToolsBottom.
                    hideLayoutTools();
                }
                break;
        }
    }


    public void showLayoutTools(final TypeTool mTypeTool) {
        // The work runs through UtilLib's handlerDoWork rather than directly in the caller.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Only a GONE bar is set up and shown. A repeat call while it is visible neither
                // switches mode nor notifies twice, and an INVISIBLE bar is also left as it is.
                if (layoutTools.getVisibility() == View.GONE) {
                    setTypeShow(mTypeTool);
                    layoutTools.setVisibility(View.VISIBLE);
                    onLayoutTools.OnShowHideLayoutToolsBottom(View.VISIBLE);
                }
            }
        });

    }

    public void hideLayoutTools() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Unlike showLayoutTools there is no visibility check, so the listener is told
                // GONE on every call, even when the bar is already hidden.
                layoutTools.setVisibility(View.GONE);
                onLayoutTools.OnShowHideLayoutToolsBottom(View.GONE);
            }
        });
    }

    public void hideLayoutToolsUnNotification() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Hides the bar without notifying the listener, so OnShowHideLayoutToolsBottom is
                // not called.
                layoutTools.setVisibility(View.GONE);
            }
        });
    }

    private void setTypeShow(final TypeTool mTypeTool) {
        if (mTypeTool == TypeTool.FOR_PHOTO_EDITOR) {
            // Six buttons are visible in this mode, so each gets a sixth of the screen width; on a
            // 1080 px screen that is 180 px.
            widthButtonToolsBottom = SCREEN.width / 6;
            btnChangePhoto.setVisibility(View.VISIBLE);
            btnRotate360.setVisibility(View.VISIBLE);
            btnFlipH.setVisibility(View.VISIBLE);
            btnFlipV.setVisibility(View.VISIBLE);
            btnZoomIn.setVisibility(View.VISIBLE);
            btnZoomOut.setVisibility(View.VISIBLE);
            btnRotateL.setVisibility(View.GONE);
            btnRotateR.setVisibility(View.GONE);
        } else if (mTypeTool == TypeTool.FOR_PHOTO_COLLAGE) {
            // Seven buttons are visible here; 1080 / 7 truncates to 154 px.
            widthButtonToolsBottom = SCREEN.width / 7;
            btnChangePhoto.setVisibility(View.VISIBLE);
            btnFlipH.setVisibility(View.VISIBLE);
            btnFlipV.setVisibility(View.VISIBLE);
            btnZoomIn.setVisibility(View.VISIBLE);
            btnZoomOut.setVisibility(View.VISIBLE);
            btnRotateL.setVisibility(View.VISIBLE);
            btnRotateR.setVisibility(View.VISIBLE);

            btnRotate360.setVisibility(View.GONE);
        }
        // Widths are written to all eight buttons, hidden ones included. For a TypeTool that
        // matches neither branch, visibility stays as it was and the previous width, initially 0,
        // is reused.
        btnChangePhoto.getLayoutParams().width = widthButtonToolsBottom;
        btnRotate360.getLayoutParams().width = widthButtonToolsBottom;
        btnFlipH.getLayoutParams().width = widthButtonToolsBottom;
        btnFlipV.getLayoutParams().width = widthButtonToolsBottom;
        btnZoomIn.getLayoutParams().width = widthButtonToolsBottom;
        btnZoomOut.getLayoutParams().width = widthButtonToolsBottom;
        btnRotateL.getLayoutParams().width = widthButtonToolsBottom;
        btnRotateR.getLayoutParams().width = widthButtonToolsBottom;
    }

    public void animationRefresh() {
        // Fades the seven listed buttons from transparent to opaque, each starting 20 ms after the
        // one before (100 to 220 ms) and lasting 500 ms.
        startAnimationAlpha(btnChangePhoto, 100);
        startAnimationAlpha(btnFlipH, 120);
        startAnimationAlpha(btnFlipV, 140);
        startAnimationAlpha(btnZoomIn, 160);
        startAnimationAlpha(btnZoomOut, 180);
        startAnimationAlpha(btnRotateL, 200);
        startAnimationAlpha(btnRotateR, 220);
    }

    private void startAnimationAlpha(LinearLayout mLinearLayout, int timeDelay) {
        ObjectAnimator animationRefresh =
                ObjectAnimator.ofFloat(mLinearLayout, "alpha", new float[]{0f, 1});
        animationRefresh.setStartDelay(timeDelay);
        animationRefresh.setDuration(500);
        animationRefresh.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Only the layout params change; the new size shows on the view's next layout pass.
     */
    void setWHButton(ImageView mButton, int width, int height) {
        mButton.getLayoutParams().height = height;
        mButton.getLayoutParams().width = width;
    }

    void setWHButton(ImageView mButton, int width_height) {
        mButton.getLayoutParams().height = width_height;
        mButton.getLayoutParams().width = width_height;
    }

    public boolean onBackPressed() {
        // Returns true when the back press closed the bar, so the caller should not handle it
        // further.
        if (layoutTools.getVisibility() == View.VISIBLE) {
            hideLayoutTools();
            L.e("TAG", "5");
            return true;
        }
        return false;
    }

    public OnLayoutTools getOnLayoutTools() {
        return onLayoutTools;
    }

    public void setOnLayoutTools(OnLayoutTools onLayoutTools) {
        this.onLayoutTools = onLayoutTools;
    }

    public boolean isToolShow() {
        // isShown also requires every ancestor to be visible, so this can be false while
        // onBackPressed still sees layoutTools as VISIBLE.
        return layoutTools.isShown();
    }
}
