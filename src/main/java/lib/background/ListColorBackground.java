/*
 * Drives an activity's background color panel: two square buttons and a horizontal strip of preset
 * colors, all reporting through one OnListBackgroundListener. The constructor looks up the views,
 * sizes the buttons and sets a horizontal layout manager, then installs the preset adapter.
 * Tapping a preset sends its parsed color, and the choose button opens a color picker, built on
 * first use, whose picks are forwarded. The none button reports that no color is wanted. Each
 * callback reads its listener field when it fires, so a listener replaced later takes effect.
 */
package lib.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibKotlin;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * choose / none buttons + horizontal list of background colors
 */
public class ListColorBackground implements OnCustomClickListener {

    private static final String TAG = "ListColorBackground";

    /**
     * Percent of screen height; half of it sets the side of both buttons and of each color cell.
     */
    public static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16;
    //Height of RecyclerView background list
    private int listViewHeight = 0;
    private RecyclerView recycleListColorLibBackground;
    private Activity activity;
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Seeds the picker when it is first built, then holds the last color picked.
     */
    private int colorBackgroundCollage = Color.BLACK;
    private OnListBackgroundListener onListBackgroundListener;

    public static void handle(Activity activity, OnListBackgroundListener onListBackgroundListener) {
        new ListColorBackground(activity, onListBackgroundListener);
    }

    /**
     * @param onListBackgroundListener receives the chosen color or the "none" choice
     */
    public ListColorBackground(Activity activity, OnListBackgroundListener onListBackgroundListener) {
        this.activity = activity;
        this.onListBackgroundListener = onListBackgroundListener;
        // init must run first, because loadColor needs the RecyclerView that init looks up and the
        // cell size it computes.
        init();
        loadColor();
    }


    private void init() {
        recycleListColorLibBackground = activity.findViewById(R.id.recycleListColorLibBackground);

        RoundedImageView btnChooseColorLibBackground = activity.findViewById(R.id.btnChooseColorLibBackground);
        RoundedImageView btnNoneColorLibBackground = activity.findViewById(R.id.btnNoneColorLibBackground);
        // This object handles both buttons and tells them apart by view id in OnCustomClick.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnChooseColorLibBackground, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnNoneColorLibBackground, this);

        // For a 1600 px tall screen: 1600 / 100 * 16 = 256, truncated to 256, then halved to 128
        // px per side.
        listViewHeight = (int) (UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;
        btnChooseColorLibBackground.getLayoutParams().width= listViewHeight;
        btnChooseColorLibBackground.getLayoutParams().height= listViewHeight;

        btnNoneColorLibBackground.getLayoutParams().width= listViewHeight;
        btnNoneColorLibBackground.getLayoutParams().height= listViewHeight;
        //Config recycler view
        LinearLayoutManager layoutManagerCount = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

        recycleListColorLibBackground.setHasFixedSize(true);
        recycleListColorLibBackground.setLayoutManager(layoutManagerCount);
    }

    private void loadColor() {
        ListColorAdapter colorAdapter = new ListColorAdapter(activity, onListBackgroundListener);
        colorAdapter.setColumnWith(listViewHeight);
        recycleListColorLibBackground.setAdapter(colorAdapter);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent e) {
        int id = view.getId();
        if (id == R.id.btnChooseColorLibBackground) {
            showDialogSelectColor();
        } else if (id == R.id.btnNoneColorLibBackground) {
            if (onListBackgroundListener!=null){
                onListBackgroundListener.onNoneColor();
            }
        }
    }

    /**
     * Preset palette of 71 six-digit RGB hex strings without a leading #; its length is the
     * adapter's item count and its order is the strip's order.
     */
    private static final String[] COLLAGE_COLOR_BKG = new String[]{
            "FFFFFF",

            "F5F5F5",
            "E0E0E0",
            "9E9E9E",
            "616161",
            "212121",

            "FFF9C4",// yellow 100
            "FFF176",// 300
            "FFEB3B",// 500
            "FBC02D",// 700
            "F57F17",// 900

            "FFECB3", //amber 100
            "FFD54F", //300
            "FFC107", //500
            "FFA000", //700
            "FF6F00", //900

            "FFCCBC", // 100
            "FF8A65", // 300
            "FF5722", // 500
            "E64A19", // 700
            "BF360C", // 900

            "F0F4C3", // lime 100
            "DCE775", // 300
            "CDDC39", // 500
            "AFB42B", // 700
            "827717", // 900

            "DCEDC8", // light green
            "AED581", // 300
            "8BC34A", // 500
            "689F38", // 700
            "33691E", // 900

            "C8E6C9",
            "81C784",
            "4CAF50",
            "388E3C",
            "1B5E20",

            "B2DFDB",
            "4DB6AC",
            "009688",
            "00796B",
            "004D40",

            "B2EBF2",
            "4DD0E1",
            "00BCD4",
            "0097A7",
            "006064",

            "BBDEFB",
            "64B5F6",
            "2196F3",
            "1976D2",
            "0D47A1",

            "C5CAE9",
            "7986CB",
            "3F51B5",
            "303F9F",
            "1A237E",

            "D1C4E9",
            "9575CD",
            "673AB7",
            "512DA8",
            "311B92",

            "E1BEE7",
            "BA68C8",
            "9C27B0",
            "7B1FA2",
            "4A148C",

            "F8BBD0",
            "F06292",
            "E91E63",
            "C2185B",
            "880E4F",
    };

    /**
     * One square card per palette entry; each tap reports that entry's opaque color.
     */
    static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {
        private Context mContext;
        private int mColumnWith = 0;
        private OnListBackgroundListener onListBackgroundListener;

        ListColorAdapter(Context context, OnListBackgroundListener onListBackgroundListener) {
            this.mContext = context;
            this.onListBackgroundListener = onListBackgroundListener;
        }

        /**
         * Must be set before any views are created, because the size is applied only at inflation.
         */
        void setColumnWith(int mColumnWith) {
            this.mColumnWith = mColumnWith;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.lib_bg_item_color_background, parent, false);
            view.getLayoutParams().width = mColumnWith;
            view.getLayoutParams().height = mColumnWith;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Uses the holder's adapter position. Color.parseColor receives "#" plus the entry, so
            // "FFFFFF" becomes "#FFFFFF", which parses to fully opaque white.
            int colorAt = holder.getAdapterPosition();
            int color = Color.parseColor("#" + COLLAGE_COLOR_BKG[colorAt]);
            holder.viewColor.setCardBackgroundColor(color);
            // The touch handler reads the adapter's listener field when tapped, so a listener
            // replaced after binding is still reached.
            UtilLibAnimKotlin.setOnCustomTouchViewScale(holder.viewColor, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent motionEvent) {
                    if (onListBackgroundListener!=null){
                        onListBackgroundListener.onColorListener(color);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return COLLAGE_COLOR_BKG.length;
        }

        /**
         * Caches the card whose background shows the color.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            CardView viewColor;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                viewColor = itemView.findViewById(R.id.view_color);
            }
        }
    }

    /**
     * Show color picker dialog
     */
    private void showDialogSelectColor(){
        // Built once on first use and reused afterwards, so later calls reopen the same picker and
        // colorBackgroundCollage seeds only the first one. With the alpha slider shown, a picked
        // color may be translucent.
        if (mColorPickerDialog == null) {
            mColorPickerDialog = new ColorPickerDialog(activity, colorBackgroundCollage);
            mColorPickerDialog.setAlphaSliderVisible(true);

            mColorPickerDialog.setHexValueEnabled(true);

            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Stores each pick before forwarding it; the forward is skipped when no
                    // listener is set.
                    colorBackgroundCollage = color;
                    if (onListBackgroundListener != null) {

                        onListBackgroundListener.onColorListener(colorBackgroundCollage);
                    }

                }
            });
        }
        if (mColorPickerDialog != null) {
            mColorPickerDialog.show();
        }
    }

    public OnListBackgroundListener getOnListBackgroundListener() {
        return onListBackgroundListener;
    }

    /**
     * Replaces the listener used by the buttons, the picker and the color adapter.
     */
    public void setOnListBackgroundListener(OnListBackgroundListener onListBackgroundListener) {
        // Also pushes the listener into the strip's adapter. The instanceof test skips this when
        // no adapter is attached, since null fails it, or when a different adapter type is
        // attached.
        this.onListBackgroundListener = onListBackgroundListener;
        RecyclerView.Adapter<?> adapter = recycleListColorLibBackground.getAdapter();
        if (adapter instanceof ListColorAdapter) {
            ((ListColorAdapter) adapter).onListBackgroundListener = onListBackgroundListener;
        }
    }
}
