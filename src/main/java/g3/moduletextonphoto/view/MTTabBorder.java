/*
 * Drives the text background panel of the editor: it binds the panel's views from the activity,
 * edits one MTTextData in place and reports each change through OnTabBorder. Colors come from the
 * horizontal swatch list, the gradient ColorSlider and the bottom-sheet picker, each of which ends
 * up setting the background color. The four seek bars write alpha, corner radius, width and
 * height. Controls have no effect until setTextData supplies data, since the handlers return early
 * while textData is null. show and hide toggle the panel together with its tap-to-close overlay.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.entities.MTTextData;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;
import g3.moduletextonphoto.utils.ColorSlider;
import g3.moduletextonphoto.utils.MTAppConst;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.myinterface.OnRecyclerClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

public class MTTabBorder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnRecyclerClickListener, ColorSlider.OnColorSelectedListener {

    private final String TAG = "TabBorder";
    @BindView(R2.id.listColorBorder)
    RecyclerView mListColor;
    @BindView(R2.id.tabBorder)
    LinearLayout tabBorder;
    @BindView(R2.id.btnColorBackground)
    CircleImageView btnColorBackground;
    @BindView(R2.id.seekBarAlphaBackground)
    SeekBar seekBarAlphaBackground;
    @BindView(R2.id.seekBarRadiusBorder)
    SeekBar seekBarRadiusBorder;
    @BindView(R2.id.seekBarWidth)
    SeekBar seekBarWidth;
    @BindView(R2.id.seekBarHeight)
    SeekBar seekBarHeight;
    @BindView(R2.id.viewClickBorder)
    RelativeLayout viewClickBorder;
    /**
     * Ninety percent of SCREEN.width in pixels, truncated to int: a 1080 px width gives 10.8 * 90
     * = 972.
     */
    private int MAX_BKG_WITH = -1;
    private MTOnTabClickHide onTabClickHide;
    private Activity mActivity;
    private OnTabBorder onTabBorder;
    /**
     * Mutable state edited in place by the handlers and passed to the listener. It is null until
     * setTextData receives a non-null value.
     */
    private MTTextData textData;
    private ColorPickerDialog mColorPickerDialog;

    public MTTabBorder(Activity act, OnTabBorder listener) {
        this.mActivity = act;
        this.onTabBorder = listener;
        // Binding must come before init, which dereferences the bound views. The activity's layout
        // has to contain every bound id, or binding throws.
        ButterKnife.bind(this, act);
        MAX_BKG_WITH = (int) ((SCREEN.width / 100f) * 90);
        init();
    }

    /**
     * A null argument is ignored, so the previously set data stays in effect. Otherwise the seek
     * bars are synced to the new data.
     */
    public void setTextData(MTTextData data) {
        if (data != null) {
            this.textData = data;
            setBackgroundStyleData();
        }
    }

    /**
     * Seek bar listeners are not attached here. setBackgroundStyleData attaches them first, so the
     * bars report nothing until setTextData gets non-null data.
     */
    private void init() {
        tabBorder.setOnClickListener(this);
        viewClickBorder.setOnClickListener(this);
        btnColorBackground.setOnClickListener(this);
        DisplayMetrics dm = ExtraUtils.getDisplayInfo();
        seekBarAlphaBackground.setMax(255);
        // The width and height ranges are a third of the display in pixels, by integer division: a
        // 1080 x 1920 display gives maxima 360 and 640.
        seekBarWidth.setMax(dm.widthPixels / 3);
        seekBarHeight.setMax(dm.heightPixels / 3);
        seekBarRadiusBorder.setMax(100);
        initListViewColor();
    }

    private void initListViewColor() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                RecyclerView.HORIZONTAL, false);
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(layoutManager);

        // The gradient slider is looked up directly in the activity rather than bound. The layout
        // must contain color_slider_gradient_array, or the next line throws NullPointerException.
        ColorSlider colorSlider = mActivity.findViewById(R.id.color_slider_gradient_array);
        colorSlider.setGradient(new int[] {Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED} , 200);
        colorSlider.setListener(this);

        loadColor();
    }

    private void setBackgroundStyleData() {
        // detach listeners so restoring the values does not report changes back
        seekBarAlphaBackground.setOnSeekBarChangeListener(null);
        seekBarRadiusBorder.setOnSeekBarChangeListener(null);
        seekBarWidth.setOnSeekBarChangeListener(null);
        seekBarHeight.setOnSeekBarChangeListener(null);

        seekBarAlphaBackground.setProgress(textData.getBackgroundAlpha());
        seekBarRadiusBorder.setProgress(textData.getBackgroundRadiusCorner());
        // A zero or negative stored size leaves the width or height bar at its previous position
        // rather than resetting it, so a value from earlier data can stay on screen.
        if (textData.getBackgroundWidth() > 0) {
            setProgressWidth(textData.getBackgroundWidth());
        }
        if (textData.getBackgroundHeight() > 0) {
            seekBarHeight.setProgress(textData.getBackgroundHeight());
        }

        // Reattaching comes last, so only later changes, by the user or by show, reach
        // onProgressChanged.
        seekBarAlphaBackground.setOnSeekBarChangeListener(this);
        seekBarRadiusBorder.setOnSeekBarChangeListener(this);
        seekBarWidth.setOnSeekBarChangeListener(this);
        seekBarHeight.setOnSeekBarChangeListener(this);
    }

    enum CHOOSE_COLOR {
        BACKGROUND, BORDER
    }

    /**
     * Opens the color bottom sheet seeded with the current background or border color. The
     * activity must be a FragmentActivity, or the cast throws ClassCastException. showNow displays
     * the sheet immediately, before the listener is attached.
     */
    private void showDialogSelectColor(Context mContext, final CHOOSE_COLOR choose_color) {
        if (textData == null)return;
        /**
         * init color before show
         */
        int mColorInit = choose_color == CHOOSE_COLOR.BACKGROUND ? textData.getColorBackground()
                : textData.getColorBorder();

        MyBottomSheetFragment bottomSheetFragment = new MyBottomSheetFragment();
        bottomSheetFragment.setColor(mColorInit);
        bottomSheetFragment.showNow(((FragmentActivity)mActivity).getSupportFragmentManager(), "Blur");
        bottomSheetFragment.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Only BACKGROUND writes the picked color. For BORDER the data is left unchanged,
                // yet the listener is still notified.
                if (choose_color == CHOOSE_COLOR.BACKGROUND) {
                    textData.setColorBackground(color);
                }

                if (null != onTabBorder && null != textData) {
                    onTabBorder.onBorderChanged(textData);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the overlay asks the owner to hide this tab. onTabClickHide must have been set
        // through setOnTabClickHide, or this throws NullPointerException. Taps on tabBorder match
        // no branch and do nothing.
        if (id == R.id.viewClickBorder) {
            if (isShow()) {
                onTabClickHide.onTabClickHide(MTManagerTextEditor2.TAB.BORDER);
            }
        } else if (id == R.id.btnColorBackground) {
            showDialogSelectColor(mActivity, CHOOSE_COLOR.BACKGROUND);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        L.d(TAG, "SEEKBAR CHANGED: "+progress);
        if (textData == null) return;

        int id = seekBar.getId();
        if (id == R.id.seekBarAlphaBackground) {
            textData.setBackgroundAlpha(progress);
        } else if (id == R.id.seekBarRadiusBorder) {
            textData.setBackgroundRadiusCorner(progress);
        } else if (id == R.id.seekBarHeight) {
            textData.setBackgroundHeight(progress);
        } else if (id == R.id.seekBarWidth) {
            textData.setBackgroundWidth(progress);
        }

        if (null != onTabBorder && null != textData) {
            onTabBorder.onBorderChanged(textData);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // isShown also requires visible ancestors, so the work below reruns if a parent is
                // hidden, even when the panel's own visibility is VISIBLE.
                if (tabBorder.isShown()) return;

                viewClickBorder.setVisibility(View.VISIBLE);
                tabBorder.setVisibility(View.VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(mActivity,
                        R.anim.mt_slide_in_bottom);
                tabBorder.startAnimation(anim);
                // Only the first opening for a given MTTextData presets alpha to 80 and then sets
                // the flag, so later openings keep the user's value. Through the seek bar
                // listener, this also stores the alpha and notifies OnTabBorder.
                if (null != textData && !textData.isOpenTabBorder()) {
                    textData.setOpenTabBorder(true);
                    seekBarAlphaBackground.setProgress(80);
                }
            }
        });
    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
        if (tabBorder.getVisibility() == View.GONE) return;

        // The overlay is hidden first. The slide-out animation is optional, and in both cases the
        // panel is set to GONE right after.
        viewClickBorder.setVisibility(View.GONE);
        if (isAnimation) {
            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_out_bottom);
            tabBorder.startAnimation(anim);
        }
        tabBorder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only VISIBLE counts, so an INVISIBLE panel reports false. Unlike the check in show,
     * ancestors' visibility is not considered.
     */
    public boolean isShow() {
        return (tabBorder.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onColorChanged(int position, int color){
        applyColor(color);
    }

    public void setOnTabClickHide(MTOnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    /**
     * Receives the same MTTextData instance on every change rather than a copy, so the receiver
     * also sees later edits.
     */
    public interface OnTabBorder {
        public void onBorderChanged(MTTextData textData);
    }

    private void setProgressWidth(int progress) {
        seekBarWidth.setProgress(progress);
    }

    private void loadColor() {
        ListColorBorderAdapter colorAdapter = new ListColorBorderAdapter(mActivity);
        colorAdapter.setListener(this);
        mListColor.setAdapter(colorAdapter);
    }

    @Override
    public void onItemClicked(int position, View viewClicked, Object object) {
        // The adapter passes each swatch as a '#'-prefixed string. Color.parseColor throws
        // IllegalArgumentException if an entry is not a valid color.
        String color = (String) object;
        applyColor(Color.parseColor(color));
        L.d(TAG,"COLOR: "+color);
    }

    /**
     * Shared by the swatch list and the gradient slider. It is ignored while no text data is set.
     */
    private void applyColor(int color) {
        if (textData == null) return;
        textData.setColorBackground(color);
        if (null != onTabBorder && null != textData) {
            onTabBorder.onBorderChanged(textData);
        }
    }

    /**
     * Shows one swatch per entry of MTAppConst.COLLAGE_COLOR_BKG and forwards taps to the listener
     * with the position and the '#'-prefixed color string.
     */
    static class ListColorBorderAdapter extends RecyclerView.Adapter<ListColorBorderAdapter.ViewHolder> {
        private Context mContext;
        private OnRecyclerClickListener mListener;

        ListColorBorderAdapter(Context activity) {
            this.mContext = activity;
        }

        void setListener(OnRecyclerClickListener mListener) {
            this.mListener = mListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.mt_item_background_color_corner,
                    parent, false);
            return new ViewHolder(v);
        }

        /**
         * The returned listener captures the position and color at bind time. With no listener
         * set, taps do nothing.
         */
        private OnCustomClickListener getClick(final int pos, final Object object) {
            return (v, keyDown) -> {
                if (null != mListener) {
                    mListener.onItemClicked(pos, v, object);
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The holder's adapter position is used instead of the position argument. Entries are
            // stored without '#', which is prepended before parsing, and the prefixed string is
            // also the click payload.
            final int pos = holder.getAdapterPosition();
            String color = "#"+ MTAppConst.COLLAGE_COLOR_BKG[pos];
            holder.viewColor.setColorFilter(Color.parseColor(color));
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.viewColor, getClick(pos, color));
        }

        @Override
        public int getItemCount() {
            return MTAppConst.COLLAGE_COLOR_BKG.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.view_color)
            ImageView viewColor;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
