/*
 * Shows a horizontal strip of spiral thumbnails inside the given activity's existing views and
 * reports the user's pick through OnListSpiralListener. The constructor finds and sizes the views,
 * then asks ManagerStorage for the item count in FOLDER_API. A count saved in shared preferences
 * from an earlier request lets the list fill at once, and the fresh count from the server is
 * stored for later. The nested adapter derives each thumbnail, backend and frontend URL from the
 * item's 1-based number, loads the thumbnail with Glide and passes the two image URLs on tap. A
 * separate none button clears the pick.
 */
package lib.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnListAllListener;
import lib.mylibutils.MyLog;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;

public class ListSpiral implements OnCustomClickListener {

    private static final String TAG = "ListSpiral";
    /**
     * Shared-preferences key for the last item count from the server; the adapter uses the stored
     * value as its item count, so 0 means an empty list.
     */
    public static final String KEY_SAVE_TOTAL_SPIRAL = "KEY_SAVE_TOTAL_SPIRAL";
    /**
     * Percentage of the screen height used to size list items; init derives the pixel size from
     * it.
     */
    private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16f;
    /**
     * Folder path, with plain slashes, whose entries ManagerStorage counts.
     */
    public static final String FOLDER_API = "/spiral/wings/icon";
    /**
     * Thumbnail folder with each slash percent-encoded as %2F, so the whole object path stays one
     * segment after ROOT_URL; the adapter appends NAME_IEM, the item number and ROOT_END.
     */
    public static final String FOLDER_API_THUMB = "/spiral%2Fwings%2Ficon%2F";
    public static final String FOLDER_API_ORIGIN = "/spiral%2Fwings%2Fimage%2F";
    public static final String ROOT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o";
    public static final String TYPE_FILE = ".png";

    /**
     * Ends every built URL and already carries the .png extension and the download query, so item
     * URLs append it directly after the number.
     */
    public static final String ROOT_END = ".png?alt=media&token=YOUR_STORAGE_TOKEN";


    /**
     * File-name prefixes; each is followed by the 1-based item number, e.g. spiral_icon_3 for
     * adapter index 2.
     */
    public static String NAME_IEM = "spiral_icon_";
    public static String SPIRAL_BACKEND = "spiral_backend_";
    public static String SPIRAL_FRONTEND = "spiral_frontend_";

    private RecyclerView recycleListSpiral;
    private ListSpiralAdapter adapter;
    private TextView textReloadListSpiral;
    private ProgressBar progressLoadingListSpiral;
    private OnListSpiralListener onListSpiralListener;

    private int listViewHeight = 0;
    /**
     * True once the list was filled from the saved count, so the server callbacks neither refill
     * the list nor show the reload text.
     */
    private boolean isFill = false;

    private Activity activity;

    /**
     * Does all its work on construction: the activity's layout must already contain the list,
     * reload, progress and none views, because init uses them at once.
     */
    public ListSpiral(Activity activity, OnListSpiralListener onListSpiralListener) {
        this.activity = activity;
        this.onListSpiralListener = onListSpiralListener;
        init();
        loadListSpiral();


    }

    /**
     * Creates an instance without keeping a reference; all effects come from the constructor.
     */
    public static void handle(Activity activity, OnListSpiralListener onListSpiralListener) {
        new ListSpiral(activity, onListSpiralListener);
    }

    private void init() {
        recycleListSpiral = activity.findViewById(R.id.recycleListSpiral);
        textReloadListSpiral = activity.findViewById(R.id.textReloadListSpiral);
        progressLoadingListSpiral = activity.findViewById(R.id.progressLoadingListSpiral);
        RoundedImageView btnNoneSpiral = (RoundedImageView) activity.findViewById(R.id.btnNoneSpiral);
        // Hides the reload text before any request, so it appears only after a failed first load.
        showReload(false);

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(textReloadListSpiral, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnNoneSpiral, this);

        // Item size: half of the given percentage of the screen height
        listViewHeight = (int) ((UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f) * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;


        // With a 1920-pixel-high screen the size above is (int)(19.2 * 16) = 307, halved by
        // integer division to 153, and the none button becomes a 153 by 153 square matching the
        // list cells.
        btnNoneSpiral.getLayoutParams().width = listViewHeight;
        btnNoneSpiral.getLayoutParams().height = listViewHeight;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        recycleListSpiral.setHasFixedSize(true);
        recycleListSpiral.setLayoutManager(layoutManager);
    }

    private void loadListSpiral() {

        requestListSpiral();

    }

    private void showLoading() {

        progressLoadingListSpiral.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressLoadingListSpiral.setVisibility(View.GONE);

    }

    private void requestListSpiral() {

        // A count saved by an earlier successful request lets the list show before the server
        // answers; 0, the default, means nothing was saved yet or the server reported zero items.
        int total = UtilLibSharePrefKotlin.getInt(KEY_SAVE_TOTAL_SPIRAL, 0);
        isFill = false;
        if (total != 0) {
            fillListSpiral();
            isFill = true;
            hideLoading();
        }


        MyLog.d(TAG, "requestListSpiral STARTING...");

        // The spinner appears only when nothing could be filled from the saved count.
        if (!isFill) showLoading();

        // The request runs even when the list is already filled, so the saved count is refreshed;
        // the filled adapter keeps the count it read at construction, so a changed server count
        // appears only with a new adapter.
        ManagerStorage.getListALL(FOLDER_API, new OnListAllListener() {
            @Override
            public void OnSuccessListener(int totalItem) {


                MyLog.d(TAG, "totalItem = " + totalItem);

                UtilLibSharePrefKotlin.putInt(KEY_SAVE_TOTAL_SPIRAL, totalItem);

                // Fills only when the saved count was 0; fillListSpiral runs after the putInt
                // above, so the new adapter reads the new count.
                if (!isFill) {
                    fillListSpiral();
                    hideLoading();
                }
            }

            @Override
            public void OnFailListener() {
                MyLog.d(TAG, "loadListBackground failed > ");


                // If a list is already shown from the saved count, a failure stays silent;
                // otherwise the reload text and a toast appear.
                if (!isFill) {
                    showReload(true);

                    Toast.makeText(activity, "Not connect server", Toast.LENGTH_SHORT).show();

                    hideLoading();
                }

            }
        });
    }

    /**
     * Replaces any adapter with a new one that reads the saved count from shared preferences, so
     * the count must be stored before this call; the item size is passed so the cells match the
     * none button.
     */
    private void fillListSpiral() {


        showReload(false);

        adapter = new ListSpiralAdapter(activity, onListSpiralListener);
        adapter.setColumnWith(listViewHeight);

        recycleListSpiral.setAdapter(adapter);


    }

    private void showReload(boolean isReload) {

        // INVISIBLE keeps the text's layout space, unlike the GONE used for the progress bar.
        textReloadListSpiral.setVisibility(isReload ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        // Resetting indexClickOld lets the next tap on any item, including the one picked before,
        // fire onSpiral again.
        if (view.getId() == R.id.btnNoneSpiral) {

            if (adapter != null) {
                adapter.setIndexClickOld(-1);
            }

            if (onListSpiralListener != null) {
                onListSpiralListener.onNoneSpiral();
            }
        }
    }

    /**
     * Builds one square thumbnail cell per saved item; indexClickOld holds the adapter index of
     * the last picked item, or -1 for none.
     */
    static class ListSpiralAdapter extends RecyclerView.Adapter<ListSpiralAdapter.Holder> {

        static class Holder extends RecyclerView.ViewHolder {
            RoundedImageView imgBackground;

            Holder(View view) {
                super(view);
                imgBackground = (RoundedImageView) view.findViewById(R.id.image_background);
            }
        }

        private Context mContext;
        private int mColumnWith = 0;
        private int indexClickOld = -1;
        private int totalBackground = 0;
        private OnListSpiralListener onListSpiralListener;


        ListSpiralAdapter(Context context, OnListSpiralListener onListBackgroundListener) {
            mContext = context;

            totalBackground = UtilLibSharePrefKotlin.getInt(KEY_SAVE_TOTAL_SPIRAL, 0);
            this.onListSpiralListener = onListBackgroundListener;

        }

        void setColumnWith(int colWith) {
            mColumnWith = colWith;
        }


        @Override

        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.lib_bg_item_list_spiral, parent, false);

            // The inflated root has layout params because inflate was given the parent with
            // attachToRoot false; setting width and height to mColumnWith makes the cells square.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = mColumnWith;
            params.height = mColumnWith;
            view.setLayoutParams(params);


            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int index) {

            // File names on the server are numbered from 1
            int position = index + 1;

            // For index 0 this yields ROOT_URL, the encoded icon folder, spiral_icon_1 and
            // ROOT_END.
            String urlThumb = ROOT_URL + FOLDER_API_THUMB + NAME_IEM + (position) + ROOT_END;

            MyLog.d(TAG, "urlThumb = " + urlThumb);

            // The backend and frontend images share the image folder and item number and differ
            // only in prefix.
            final String finalUrlBackend = ROOT_URL + FOLDER_API_ORIGIN + SPIRAL_BACKEND + (position) + ROOT_END;
            final String finalUrlFrontend = ROOT_URL + FOLDER_API_ORIGIN + SPIRAL_FRONTEND + (position) + ROOT_END;

            UtilLibAnimKotlin.setOnCustomTouchViewScale(holder.imgBackground, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent event) {

                    if (onListSpiralListener != null) {
                        // Taps on the item already picked are ignored until another item or the
                        // none button changes indexClickOld.
                        if (getIndexClickOld() != index) {
                            setIndexClickOld(index);
                            onListSpiralListener.onSpiral(finalUrlBackend, finalUrlFrontend);
                        }


                    }

                }
            });


            // DiskCacheStrategy.ALL caches both the source and the transformed bitmap on disk, and
            // each thumbnail fades in with anim_fade_in.
            Glide.with(mContext)
                    .asBitmap()
                    .load(urlThumb)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(GenericTransitionOptions.<Bitmap>with(R.anim.anim_fade_in))
                    .into(holder.imgBackground);


        }

        @Override
        public int getItemCount() {
            // This is the count read once in the constructor; it does not follow later writes to
            // the preference.
            return totalBackground;
        }

        public int getIndexClickOld() {
            return indexClickOld;
        }

        public void setIndexClickOld(int indexClickOld) {
            this.indexClickOld = indexClickOld;
        }

    }

    public OnListSpiralListener getOnListSpiralListener() {
        return onListSpiralListener;
    }

    /**
     * Replaces the listener used by the none button; the adapter keeps the listener it was built
     * with.
     */
    public void setOnListSpiralListener(OnListSpiralListener onListBackgroundListener) {
        this.onListSpiralListener = onListBackgroundListener;
    }
}
