/*
 * Drives the photo editor's background panel. It binds the panel's views from the activity, fills
 * one horizontal list with fixed color swatches and another with numbered background thumbnails,
 * and forwards taps to the activity. The thumbnail list waits for a collage-classic data source,
 * whose callback refills the shared static list. Both the thumbnail adapter and the click handler
 * read the first entry of that list to build image URLs. Taps on either list arrive in
 * onItemClicked, which tells colors from backgrounds by the model type; panel buttons arrive in
 * OnCustomClick. The constructor's order matters: views must be bound before init configures them,
 * and init must run before any adapter is attached.
 */
package g3.phototexteditor.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;

import g3.phototexteditor.AppConst;
import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.utils.data.remote.CollageClassicFactory;
import g3.phototexteditor.utils.entities.DataListBackgroundClassic;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnListAllListener;
import lib.mylibutils.model.Background;
import lib.mylibutils.model.ListPhotoBackground;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.myinterface.OnRecyclerClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

public class ListBackground implements OnRecyclerClickListener, OnCustomClickListener {
    private static final String TAG = "ListBackground";

    /**
     * Percentage of the screen height that init uses to derive listViewHeight.
     */
    private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16;
    /**
     * Three %s slots joined with no separator: start link, root folder and prefix, in that order.
     */
    private static final String FORMAT_URL = "%s%s%s";

    /**
     * Static, so one list is shared by every panel instance and by the static adapter classes.
     * Only element 0 is ever read, and it must exist before a background adapter binds or counts
     * its rows, or before a background tap is handled.
     */
    private static ArrayList<DataListBackgroundClassic> lisDataCollage = new ArrayList<>();

    private PhotoEditorActivity photoEditorActivity;

    /**
     * ButterKnife.bind fills these fields in the constructor; they stay package-visible so the
     * generated binding can assign them.
     */
    @BindView(R.id.image_bkg_cancel)
    ImageView backgroundCancel;
    @BindView(R.id.image_bkg_apply)
    LinearLayout backgroundApply;
    @BindView(R.id.layout_background)
    RelativeLayout layoutBackground;
    @BindView(R.id.linear_container_bkg)
    LinearLayout linearContainer;
    @BindView(R.id.recycle_list_bkg)
    RecyclerView mListBkg;
    @BindView(R.id.recycle_list_color)
    RecyclerView mListColor;
    @BindView(R.id.text_reload_bkg)
    TextView textReload;
    @BindView(R.id.progress_loading_bkg)
    ProgressBar progressLoading;
    @BindView(R.id.btn_blur_background)
    ImageView btn_blur_background;
    @BindView(R.id.btnChooseColor)
    ImageView btnChooseColor;

    /**
     * Stays zero until init runs; loadColor and fillListBackground hand it to the adapters, so
     * both must run after init.
     */
    private int listViewHeight = 0; // set height list view background
    /**
     * Seeds the color picker. It starts black and changes only through picker choices, not through
     * swatch taps.
     */
    private int colorBackgroundCollage = Color.BLACK;
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Set by a swatch tap and handed once to the next background download, then reset.
     */
    private boolean isClickColor = false;

    public ListBackground(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        // Binds against the activity's window, so every @BindView id must exist in the activity
        // layout. This must come before init, which works on the views.
        ButterKnife.bind(this, photoEditorActivity);

        init();
        loadColor();
        loadListBackground();
    }

    private void init() {
        showReload(false);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(backgroundCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(backgroundApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(textReload, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btn_blur_background, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnChooseColor, this);

        // The cast to int happens before halving. With a 1920-pixel screen, 1920 / 100 * 16 =
        // 307.2, which becomes 307, and 307 / 2 = 153.
        listViewHeight = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;

        // init list color
        LinearLayoutManager layoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(layoutManager);

        // init list background
        LinearLayoutManager layoutManagerBackground = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        mListBkg.setHasFixedSize(true);
        mListBkg.setLayoutManager(layoutManagerBackground);
    }

    private void loadColor() {
        // A fresh adapter on each call, so its selected swatch starts back at position 0.
        ListColorAdapter adapter = new ListColorAdapter(photoEditorActivity);
        adapter.setListener(this);
        adapter.setColumnWith(listViewHeight);
        mListColor.setAdapter(adapter);
    }

    private void loadListBackground() {
        CollageClassicFactory collageClassicFactory = new CollageClassicFactory("FOLDER_CACHE_COLLAGE_CLASSIC_BG", "FOLDER_CACHE_COLLAGE_CLASSIC_BG_TIME", photoEditorActivity, new Function1<ArrayList<DataListBackgroundClassic>, Unit>() {
            @Override
            public Unit invoke(ArrayList<DataListBackgroundClassic> dataListBackgroundClassics) {
                // Hides both the global loader from UtilLib and this panel's progress bar. The
                // shared list is refilled in place rather than reassigned, because the adapters
                // read the static field directly.
                UtilLib.getInstance().hideLoading();
                lisDataCollage.clear();
                lisDataCollage.addAll(dataListBackgroundClassics);
                fillListBackground();
                hideLoading();
                return null;
            }
        });
        // Starts the factory's load. On this path mListBkg gets its adapter only in the callback
        // above.
        collageClassicFactory.checkCacheSky();
    }

    private void loadDataFromCache() {
        // Load background from cache
        String savedData = getBackgroundDataCached();
        // A blank cache leads to the network path. With no connection, the reload text is always
        // shown, but the toast appears only when the panel is on screen.
        if (ExtraUtils.isBlank(savedData)) {
            if (!UtilLib.getInstance().haveNetworkConnection(photoEditorActivity)) {
                if (layoutBackground.isShown()) {
                    T.show(R.string.message_not_connect_network);
                }
                showReload(true);
                return;
            }

            // Request to server
            requestListBackground();
        } else {
            // Cached data is present, so the adapter is rebuilt at once without a request.
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            showLoading();
            fillListBackground();
            hideLoading();
        }
    }

    /**
     * Stores the item count as text under the same key that ListBackgroundAdapter's constructor
     * parses with Integer.parseInt, so only numeric strings may be written here.
     */
    private void cacheBackgroundData(String result) {
        // save to cache
        SharePrefUtils.putString("CACHE_LIST_BACKGROUND", result);
    }

    private String getBackgroundDataCached() {
        return SharePrefUtils.getString("CACHE_LIST_BACKGROUND", "");
    }

    private int getLastCached() {
        // Defaults to 1 when nothing has been stored under the reload key.
        return SharePrefUtils.getInt("RELOAD_LIST_BACKGROUND", 1);
    }

    private void cachedReloadBackground(int count) {
        SharePrefUtils.putInt("RELOAD_LIST_BACKGROUND", count);
    }

    private void showLoading() {
        progressLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressLoading.setVisibility(View.GONE);
    }

    private void requestListBackground() {
        L.d(TAG, "loadListBackground STARTING...");

        showLoading();
        // Lists the items under the thumbnail path; only their count is kept.
        ManagerStorage.getListALL("/background/thumb", new OnListAllListener() {
            @Override
            public void OnSuccessListener(int totalItem) {
                UtilLib.getInstance().hideLoading();
                L.d(TAG, "totalItem = " + totalItem);

                cacheBackgroundData(String.valueOf(totalItem));
                fillListBackground();
                hideLoading();
            }

            @Override
            public void OnFailListener() {
                // A count cached earlier is enough to rebuild the list. Otherwise the reload text
                // appears, plus a no-network toast if the panel is visible.
                if (!TextUtils.isEmpty(getBackgroundDataCached())) {
                    fillListBackground();
                } else {
                    showReload(true);
                    if (layoutBackground.isShown()) {
                        T.show(R.string.message_not_connect_network);
                    }
                }
                hideLoading();
            }
        });
    }

    private void fillListBackground() {
        new Background().setHeader(true);

        // Hides the reload text before attaching the new adapter, so a successful retry clears it.
        showReload(false);
        ListBackgroundAdapter adapter = new ListBackgroundAdapter(photoEditorActivity);
        adapter.setListener(this);
        adapter.setColumnWith(listViewHeight);
        mListBkg.setAdapter(adapter);
    }

    private void showReload(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the reload text's space in the layout.
        textReload.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClicked(int position, View viewClicked, Object model) {
        // Color swatches pass their '#'-prefixed color string as the model, while thumbnails pass
        // null, so any non-String model is handled as a background tap.
        if (model instanceof String) {
            String color = (String) model;
            isClickColor = true;
            photoEditorActivity.setCollageBackgroundColor(color);
            L.d(TAG, "COLOR: " + color);
        } else {
            // The flag is read and cleared before downloading, so only the first background tap
            // after a swatch tap passes true.
            boolean tempIsClickColor = isClickColor;
            isClickColor = false;
            // The position is already 1-based here, because the adapter adds one. With start link
            // A, root R, prefix P, format F and position 3, the path is ARP3.F. Unlike the
            // thumbnail URL, it has no thumb folder.
            String fullPath = String.format(FORMAT_URL, lisDataCollage.get(0).getStartLink(),
                    lisDataCollage.get(0).getRoot_folder(), lisDataCollage.get(0).getPrefix()) + position + "." + lisDataCollage.get(0).getFormat();
            photoEditorActivity.downloadBackground(fullPath, tempIsClickColor);

            L.d(TAG, "Full path: " + fullPath);
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        // Cancel and apply share one action: both hide the panel and restore the top toolbar.
        switch (view.getId()) {
            case R.id.text_reload_bkg:
                // Retry re-runs the whole data-source load, not just the cached-data path.
                loadListBackground();
                break;
            case R.id.image_bkg_cancel:
            case R.id.image_bkg_apply:
                borderCancel();
                break;
            case R.id.btn_blur_background:
                photoEditorActivity.nextPicListImageForListBackground();
                break;
            case R.id.btnChooseColor:
                // Open color picker
                showDialogSelectColor();
                break;
        }
    }

    private void borderCancel() {
        // Goes through setVisibleBorder, which ignores the call when the panel is already gone.
        setVisibleBorder(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    // Show dialog to choose color
    private void showDialogSelectColor() {
        MyBottomSheetFragment fragment = new MyBottomSheetFragment();
        // The picker opens on the last color chosen through it. The listener then stores each new
        // color and applies it to the collage.
        fragment.setColor(colorBackgroundCollage);
        fragment.show(photoEditorActivity.getSupportFragmentManager(), "Blur");
        fragment.setOnColorChangedListener(color -> {
            colorBackgroundCollage = color;
            photoEditorActivity.setCollageBackgroundColor(color);
        });
    }

    // region Adapter

    /**
     * Adapter list color
     */
    static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {
        private Context mContext;
        private OnRecyclerClickListener mListener;
        /**
         * Starts at 0, so the first swatch is drawn as selected before any tap.
         */
        private int checkColorPosition = 0;
        private int mColumnWith = 0;

        ListColorAdapter(Context context) {
            this.mContext = context;
        }

        void setListener(OnRecyclerClickListener listener) {
            this.mListener = listener;
        }

        void setColumnWith(int columnWith) {
            this.mColumnWith = columnWith;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_background_color, viewGroup, false);
            return new ViewHolder(v);
        }

        /**
         * Captures the position and model for each bind. On a tap it remembers the old selection,
         * records the new one, tells the listener and rebinds both rows, so the old marker
         * disappears and the new one shows. Tapping the swatch that is already selected rebinds
         * the same row twice.
         */
        private OnCustomClickListener getClick(int position, Object model) {
            return new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    if (mListener != null) {
                        int holdOldCheckPosition = checkColorPosition;
                        checkColorPosition = position;
                        mListener.onItemClicked(position, v, model);
                        notifyItemChanged(holdOldCheckPosition);
                        notifyItemChanged(checkColorPosition);
                    }
                }
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Color.parseColor throws IllegalArgumentException for any array entry that does not
            // form a color it can parse.
            String color = "#" + AppConst.COLLAGE_COLOR_BKG[position];
            holder.itemColorCollage.setColorFilter(Color.parseColor(color));
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.viewColor, getClick(position, color));
            // The selected swatch shows its marker and scales from 1 to 1.2; every other swatch
            // animates back to scale 1, each over 50 ms.
            if (position == checkColorPosition) {
                holder.viewColorSelect.setVisibility(View.VISIBLE);
                ViewAnimator
                        .animate(holder.viewColor)
                        .scale(1, 1.2f)
                        .duration(50)
                        .start();
            } else {
                holder.viewColorSelect.setVisibility(View.GONE);
                ViewAnimator
                        .animate(holder.viewColor)
                        .scale(1)
                        .duration(50)
                        .start();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the constant color array and does not depend on any loaded data.
            return AppConst.COLLAGE_COLOR_BKG.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_color)
            RelativeLayout viewColor;
            @BindView(R.id.viewColorSelect)
            ImageView viewColorSelect;
            @BindView(R.id.itemColorCollage)
            ImageView itemColorCollage;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter list background
     */
    static class ListBackgroundAdapter extends RecyclerView.Adapter<ListBackgroundAdapter.Holder> {
        private Context mContext;
        private Animation anim;
        private OnRecyclerClickListener mListener;
        /**
         * -1 means no thumbnail is selected, so no overlay shows until the first tap.
         */
        private int positionSelect = -1;
        private int mColumnWith = 0;
        private ListPhotoBackground listBkg;
        private int totalBackground = 0;

        ListBackgroundAdapter(Context context) {
            mContext = context;
            // Parses the count cached under CACHE_LIST_BACKGROUND, defaulting to "0" when absent.
            // A value that is not numeric throws NumberFormatException here.
            totalBackground = Integer.parseInt(SharePrefUtils.getString("CACHE_LIST_BACKGROUND", "0"));
            anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_lib_sticker);
        }

        void setColumnWith(int columnWith) {
            this.mColumnWith = columnWith;
        }

        void setListener(OnRecyclerClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_background, viewGroup, false);

            return new Holder(v);
        }

        private OnCustomClickListener getClick(final int position) {
            return new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    if (mListener != null) {
                        int tempPositionSafe = positionSelect;
                        positionSelect = position;
                        // The listener receives a 1-based number: row 0 reports 1, matching the
                        // image numbering in bkgUrl below.
                        mListener.onItemClicked(position + 1, v, null);
                        notifyItemChanged(tempPositionSafe);
                        notifyItemChanged(positionSelect);
                    }
                }
            };
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            // The URL joins start link, root folder, thumb folder, prefix, then position + 1 and
            // the format extension, so row 0 loads image 1.
            String bkgUrl = lisDataCollage.get(0).getStartLink() + lisDataCollage.get(0).getRoot_folder() + lisDataCollage.get(0).getFolder_thumb() + lisDataCollage.get(0).getPrefix()
                    + (position + 1) + "." + lisDataCollage.get(0).getFormat();
            Log.d("LINK_CLASSIC", "bkgUrl=" + bkgUrl);
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imgBackground, getClick(position));
            // The same placeholder is used while loading and on error.
            ExtraUtils.displayImage(mContext, holder.imgBackground, bkgUrl, R.drawable.no_image_list_background, R.drawable.no_image_list_background);
            if (positionSelect == position) {
                holder.rlFrameState.setVisibility(View.VISIBLE);
            } else {
                holder.rlFrameState.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // One fewer than the entry's total: a total of 10 gives 9 rows, which load images 1 to
            // 9.
            return lisDataCollage.get(0).getTotal() - 1;
        }

        /**
         * Holder
         */
        static class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_background)
            RoundedImageView imgBackground;
            @BindView(R.id.rlFrameState)
            RelativeLayout rlFrameState;

            Holder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    // endregion Adapter

    // region Handler

    public boolean onBackPressed() {
        // Returns true when the panel was on screen and is now closed, telling the caller the back
        // press was consumed.
        if (layoutBackground.isShown()) {
            borderCancel();
            return true;
        }
        return false;
    }

    public void setVisibleBorder(final int visible) {
        // Skipping an unchanged visibility stops the fade-in from replaying on a panel that is
        // already shown.
        if (layoutBackground.getVisibility() == visible) {
            return;
        }
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutBackground.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    // Only showing the panel animates; hiding takes effect at once.
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutBackground.startAnimation(animation);
                }
            }
        });
    }

    // endregion Handler
}
