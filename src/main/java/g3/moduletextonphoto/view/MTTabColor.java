/*
 * Drives the text color tab: a bottom panel with a horizontal row of preset swatches, a gradient
 * slider and a button that opens a full color picker sheet. All three inputs funnel into
 * applyColor, which records the color in currentColor and forwards it to the OnTabColor callback.
 * The constructor binds the panel's views from the activity, so the activity's layout must already
 * contain them. show and hide toggle the panel with slide animations through UtilLib's handler. A
 * tap on the backdrop asks the MTOnTabClickHide listener to close the COLOR tab.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;
import g3.moduletextonphoto.utils.ColorSlider;
import g3.moduletextonphoto.utils.MTAppConst;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.myinterface.OnRecyclerClickListener;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

public class MTTabColor implements View.OnClickListener, OnRecyclerClickListener, ColorSlider.OnColorSelectedListener {
    private static final String TAG = "TabColor";
    /**
     * Share of screen height, in percent, used for the swatch list height; a 2000 px screen gives
     * 2000 / 100 * 8 = 160 px.
     */
    private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 8.0f;
    private Activity mActivity;
    private OnTabColor onTabColor;
    private int listViewHeight;
    /**
     * Last color applied from any source; the picker sheet opens on this value, and setColor lets
     * the owner overwrite it.
     */
    private int currentColor = Color.WHITE;
    @BindView(R2.id.item_text_tools_tabColor)
    LinearLayout tabColor;
    @BindView(R2.id.viewClickColor)
    RelativeLayout viewClickColor;
    @BindView(R2.id.recycle_list_color1)
    RecyclerView mListColor;
    @BindView(R2.id.btnChooseColorLibBackgroundTextOn)
    View btnChooseColorLibBackground;
    private MTOnTabClickHide onTabClickHide;

    public MTTabColor(Activity act, OnTabColor onTabColor) {
        this.mActivity = act;
        this.onTabColor = onTabColor;
        // Views are bound before listViewHeight and findId run, since findId dereferences the
        // bound fields straight away.
        ButterKnife.bind(this, act);
        listViewHeight = (int) ((SCREEN.height / 100.0f) * PERCENT_HEIGHT_LIST_BACKGROUND);
        findId();
    }

    public void setColor(int color) {
        currentColor = color;
    }

    /**
     * Wires the listeners, the list layout, the gradient slider and the picker button; it runs
     * once, from the constructor, after binding.
     */
    private void findId() {
        // tabColor gets this listener too, but onClick has no branch for its id, so a tap on the
        // panel itself does nothing here.
        tabColor.setOnClickListener(this);
        viewClickColor.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(mLayoutManager);
        // The slider is looked up directly in the activity rather than bound, so the activity
        // layout must contain color_slider_gradient.
        ColorSlider colorSlider = mActivity.findViewById(R.id.color_slider_gradient);
        int[] colors = {
                0xFF0000FF,
                0xFF00FFFF,
                0xFF00FF00,
                0xFFFF00FF,
                0xFFFF0000,
        };
        // Five gradient stops go to the slider together with 200; picks on the slider come back
        // through onColorChanged(position, color).
        colorSlider.setGradient(colors, 200);
        colorSlider.setListener(MTTabColor.this);
        loadColor();
        // The picker button reacts through UtilLib's scale-on-touch helper rather than through
        // onClick.
        UtilLib.getInstance().setOnCustomTouchViewScale(btnChooseColorLibBackground, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent evt) {
                showDialogSelectColor(mActivity);
            }
        });
    }

    /**
     * Builds a fresh adapter, hands it this object as click listener and the computed list height,
     * then attaches it to the list.
     */
    private void loadColor() {
        Log.d("LOC_VP", "loadColor=");
        ListColorAdapter adapter = new ListColorAdapter(mActivity);
        adapter.setListener(MTTabColor.this);
        adapter.setColumnWith(listViewHeight);
        mListColor.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int index, View view, Object object) {
        String color = (String) object;
        int cl = Color.parseColor(color);
        applyColor(cl);
        L.d(TAG, "COLOR: " + color);
    }

    /**
     * The activity must be a FragmentActivity for the cast. The sheet opens on currentColor and is
     * shown at once with showNow, and only then gets the listener that routes its picks into
     * applyColor.
     */
    private void showDialogSelectColor(Context context) {
        MyBottomSheetFragment myBottomSheetFragment = new MyBottomSheetFragment();
        myBottomSheetFragment.setColor(currentColor);
        myBottomSheetFragment.showNow(((FragmentActivity) mActivity).getSupportFragmentManager(), "Blur");
        myBottomSheetFragment.setOnColorChangedListener(color -> {
            applyColor(color);
        });
    }

    /**
     * Single sink for every color source; the callback is optional and skipped when null.
     */
    private void applyColor(int color) {
        currentColor = color;
        if (onTabColor != null) {
            onTabColor.onColorChanged(color);
        }
    }

    @Override
    public void onColorChanged(int position, int color) {
        applyColor(color);
    }

    /**
     * Work is posted through UtilLib's handler; isShown also requires every ancestor to be
     * visible, so the early return fires only when the panel is actually on screen.
     */
    public void show() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (tabColor.isShown()) {
                    return;
                }
                viewClickColor.setVisibility(View.VISIBLE);
                tabColor.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_in_bottom);
                tabColor.startAnimation(animation);
            }
        });
    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // hide checks for GONE instead, so a panel that is merely INVISIBLE is still
                // processed.
                if (tabColor.getVisibility() == View.GONE) {
                    return;
                }
                viewClickColor.setVisibility(View.GONE);
                // The slide-out animation is started and the panel is set GONE in the same step.
                if (isAnimation) {
                    Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_out_bottom);
                    tabColor.startAnimation(animation);
                }
                tabColor.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only backdrop taps are handled, and only while the panel is VISIBLE; onTabClickHide must
        // be set through setOnTabClickHide before such a tap.
        if (id == R.id.viewClickColor) {
            if (isShow()) {
                onTabClickHide.onTabClickHide(MTManagerTextEditor2.TAB.COLOR);
            }
        }
    }

    public boolean isShow() {
        return tabColor.getVisibility() == View.VISIBLE;
    }

    public MTOnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(MTOnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }

    /**
     * Receives each color the tab applies, as an int from a swatch, the slider or the picker
     * sheet.
     */
    public interface OnTabColor {
        void onColorChanged(int color);
    }

    /**
     * Shows one swatch per entry of MTAppConst.COLLAGE_COLOR_BKG and reports taps to the
     * OnRecyclerClickListener given by setListener.
     */
    static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {
        private Context mContext;
        /**
         * Holds the value from setColumnWith, which the tab sets to listViewHeight; it stays 0
         * until then.
         */
        private int mColumnWith = 0;

        private OnRecyclerClickListener mListener;

        ListColorAdapter(Context context) {
            mContext = context;
        }

        void setListener(OnRecyclerClickListener listener) {
            this.mListener = listener;
        }

        void setColumnWith(int w) {
            this.mColumnWith = w;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the custom layout
            View contactView = LayoutInflater.from(mContext).inflate(R.layout.mt_item_background_color, parent, false);
            // Return a new holder instance
            ViewHolder viewHolder = new ViewHolder(contactView);
            return viewHolder;
        }

        /**
         * The listener captures the row index and color string at bind time; a tap is dropped when
         * no listener is set.
         */
        private OnCustomClickListener getClick(final int index, final Object object) {
            return new OnCustomClickListener() {

                @Override
                public void OnCustomClick(View view, MotionEvent evt) {
                    if (mListener != null) {
                        mListener.onItemClicked(index, view, object);
                    }
                }
            };
        }

        // Involves populating data into the item through holder
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // The color comes from the holder's adapter position, which indexes COLLAGE_COLOR_BKG
            // directly; entries are read without "#", so one is prefixed before parsing.
            int index = viewHolder.getAdapterPosition();
            String s = "#" + MTAppConst.COLLAGE_COLOR_BKG[index];
            // Set item views based on your views and data model
            viewHolder.viewColor.setColorFilter(Color.parseColor(s));
            UtilLib.getInstance().setOnCustomTouchViewScale(viewHolder.viewColor, getClick(index, s));
        }

        @Override
        public int getItemCount() {
            // One row per color constant, so the list length follows the array.
            return MTAppConst.COLLAGE_COLOR_BKG.length;
        }

        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.view_color)
            ImageView viewColor;
            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview

            ViewHolder(View itemView) {
                super(itemView);
                // Binding in the holder constructor makes viewColor ready before the first
                // onBindViewHolder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
