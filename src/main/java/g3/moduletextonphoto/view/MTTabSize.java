/*
 * Drives a slide-up panel whose seek bar sets the text size of a sticker. setTextSticker loads the
 * sticker's current size into the bar, and each bar change is mapped back to a size and passed to
 * the OnTabSize callback. A click on the backdrop view asks the MTOnTabClickHide listener to close
 * the size tab. show and hide run their view changes through UtilLib's handler.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaopo.flying.sticker.TextSticker;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;

import zensaria.myinterface.IHandler;
import zensaria.util.UtilLib;

public class MTTabSize implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener
{
    private static final String TAG = "TabSize";

    /**
     * MAX_SIZE also serves as the seek bar maximum, so progress runs from 0 to 500 while the
     * reported sizes run from 10 to 490.
     */
    private static final int MIN_SIZE           = 10;
    private static final int MAX_SIZE           = 500;

    private Activity mActivity;

    private TextSticker       textSticker;
    private MTTabBorder tabBorder;

    /**
     * Holds the last size either read from the sticker or derived from the bar.
     */
    private int  size = 0;
    private OnTabSize onTabSize;

    @BindView(R2.id.seek_bar_text_size)   SeekBar          seekBarTextSize;
    @BindView(R2.id.tabSize)              LinearLayout     tabSize;
    @BindView(R2.id.viewClickSize)        RelativeLayout   viewClickSize;

    private MTOnTabClickHide onTabClickHide;

    public void setTextSticker(TextSticker textSticker) {
        // Detaching the listener first keeps the setProgress below from firing onProgressChanged
        // and pushing a size back to the callback.
        seekBarTextSize.setOnSeekBarChangeListener(null);

        this.textSticker = textSticker;
        size = (int) this.textSticker.getRealTextSize();
        // Rounds size*500/490 up so that onProgressChanged maps the progress back to the same
        // size. For example, 49 gives 24989/490 = 50, and 50*490/500 = 49.
        seekBarTextSize.setProgress(
                (size * MAX_SIZE + MAX_SIZE - MIN_SIZE - 1) / (MAX_SIZE - MIN_SIZE));

        seekBarTextSize.setOnSeekBarChangeListener(this);
    }

    public void setTabBorder(MTTabBorder tabBorder) {
        this.tabBorder = tabBorder;
    }


    public interface OnTabSize {
        void onSizeChanged(int size);
    }

    public MTTabSize(Activity act, OnTabSize onTabSize) {
        this.mActivity = act;
        this.onTabSize = onTabSize;

        // Binding has to happen before init, because init uses the bound views.
        ButterKnife.bind(this, act);
        init();
    }

    private void init() {
        seekBarTextSize.setMax(MAX_SIZE);

        tabSize.setOnClickListener(this);
        viewClickSize.setOnClickListener(this);
    }

    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // If the panel is already visible, this returns so the slide-in animation does not
                // restart.
                if(tabSize.getVisibility() == View.VISIBLE) {
                    return;
                }

                viewClickSize.setVisibility(View.VISIBLE);
                tabSize.setVisibility(LinearLayout.VISIBLE);

                Animation bottomUp = AnimationUtils.loadAnimation(
                        mActivity, R.anim.mt_slide_in_bottom);
                tabSize.startAnimation(bottomUp);
            }
        });

    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // If the panel is already hidden, there is nothing to do.
                if(tabSize.getVisibility() == View.GONE) {
                    return;
                }

                viewClickSize.setVisibility(View.GONE);

                if(isAnimation) {
                    Animation bottomDown = AnimationUtils.loadAnimation(
                            mActivity, R.anim.mt_slide_out_bottom);

                    tabSize.startAnimation(bottomDown);
                }

                // The panel becomes GONE whether or not an animation was started.
                tabSize.setVisibility(LinearLayout.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // do nothing when tab size is clicked, but it is needed to block the click event
        if (id == R.id.viewClickSize) {
            // The hide request is forwarded only while the panel is visible.
            if (isShow()) {
                onTabClickHide.onTabClickHide(MTManagerTextEditor2.TAB.SIZE);
            }
            return;
        }
    }

    public boolean isShow() {
        return tabSize.getVisibility() == View.VISIBLE;
    }

    public MTOnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(MTOnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reverses the setTextSticker mapping with truncation. Progress 500 gives 490, and
        // progress 10 gives 9, which the clamp below raises to 10.
        size = progress * (MAX_SIZE - MIN_SIZE) / MAX_SIZE;
        if(size < MIN_SIZE) {
            size = MIN_SIZE;
        }
        if(onTabSize != null) {
            onTabSize.onSizeChanged(size);
        }
    }

    /**
     * Touch start and stop are ignored, because a size is reported on every progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
