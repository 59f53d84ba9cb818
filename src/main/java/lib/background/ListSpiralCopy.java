/*
 * Fetches the spiral item count for one named folder and hands the folder's URL prefixes and
 * preference key, packed in a ParameterForAdapter, to a ListCateSpiral.IUpdateList callback. The
 * constructor derives the folder paths and prefixes, inflates its own layout and list, then asks
 * ManagerStorage for the folder's count. If a count is already saved under the folder's key, the
 * callback fires at once, and a fresh count from the server is stored; after a success the
 * callback fires only when no count was saved. The nested adapter turns a ParameterForAdapter into
 * tappable thumbnails that report backend and frontend URLs.
 */
package lib.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class ListSpiralCopy {

    private final String TAG = "ListSpiralCopy";

    private static final String TYPE_FILE = ".png";
    /**
     * Already contains the .png extension plus the download query; item URLs append it after the
     * 1-based number.
     */
    private static final String ROOT_END = ".png?alt=media&token=YOUR_STORAGE_TOKEN";

    private final float PERCENT_HEIGHT_LIST_BACKGROUND = 16f;

    /**
     * Base of a per-folder preference key; the constructor appends the folder name, so each folder
     * keeps its own saved count.
     */
    private String KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL = "KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL_";

    /**
     * Set per instance from the folder name in the constructor; THUMB and ORIGIN use %2F for
     * slashes so the object path stays one segment after ROOT_URL.
     */
    private String FOLDER_API ;
    private String FOLDER_API_THUMB;
    private String FOLDER_API_ORIGIN;
    private final String ROOT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o";
    private String NAME_IEM = "spiral_icon_";
    private String SPIRAL_BACKEND = "spiral_backend_";
    private String SPIRAL_FRONTEND = "spiral_frontend_";

    /**
     * URL prefixes that lack only the item number and ROOT_END.
     */
    private String urlStartThumb;
    private String urlStartBackend;
    private String urlStartFrontend;


    private  RecyclerView recycleList;
    private ListSpiralAdapter adapter;
    private OnListSpiralListener onListSpiralListener;

    private int listViewHeight = 0;
    private boolean isFill = false;
    /**
     * Receives the folder's parameters each time the list is filled; if it is null, filling does
     * nothing.
     */
    ListCateSpiral.IUpdateList callback;
    private Activity activity;
    private View rootLayout;
    private RecyclerView recyclerView;
    private ParameterForAdapter parameterForAdapter;

    /**
     * Field order matters here: the key, folder paths and prefixes must be built before
     * ParameterForAdapter takes them and before the request reads the key.
     */
    public ListSpiralCopy(Activity activity, String folder, RecyclerView rv, OnListSpiralListener onListSpiralListener, ListCateSpiral.IUpdateList callback) {
        this.activity = activity;
        this.onListSpiralListener = onListSpiralListener;
        this.recyclerView = rv;
        this.callback = callback;


        // For folder wings the key becomes KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL_wings and the count
        // path /spiral/wings/icon.
        KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL += folder;
        FOLDER_API = "/spiral/" + folder + "/icon";
        FOLDER_API_THUMB = "/spiral%2F"+folder+"%2Ficon%2F";
        FOLDER_API_ORIGIN = "/spiral%2F" + folder + "%2Fimage%2F";
        // For folder wings the thumbnail prefix ends in spiral%2Fwings%2Ficon%2Fspiral_icon_, and
        // the adapter adds 1 and ROOT_END for its first cell.
        urlStartThumb = ROOT_URL + FOLDER_API_THUMB + NAME_IEM;
        urlStartBackend = ROOT_URL + FOLDER_API_ORIGIN + SPIRAL_BACKEND;
        urlStartFrontend = ROOT_URL + FOLDER_API_ORIGIN + SPIRAL_FRONTEND;

        // Captures the strings built above; reassigning these fields later does not change the
        // parameter object.
        parameterForAdapter = new ParameterForAdapter(urlStartThumb,urlStartBackend,urlStartFrontend, folder,KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL);

        init();
        loadListSpiral();

    }

    public static void handle(Activity activity,
                              String folder,
                              RecyclerView rv,
                              OnListSpiralListener onListSpiralListener,
                              ListCateSpiral.IUpdateList callback) {

        new ListSpiralCopy(activity, folder, rv, onListSpiralListener, callback);
    }

    private void init() {

         // Inflated without a parent, which gives this instance its own list view.
         rootLayout = View.inflate(activity, R.layout.layout_spiral_copy,null);
         recycleList = (RecyclerView) rootLayout.findViewById(R.id.recycleList);

        // Item size: half of the given percentage of the screen height
        listViewHeight = (int) ((UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f) * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;

        // At 1920 pixels of screen height the size above is (int)(19.2 * 16) / 2 = 307 / 2 = 153
        // pixels.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycleList.setHasFixedSize(true);
        recycleList.setLayoutManager(layoutManager);

    }

    private void loadListSpiral() {

        requestListSpiral();

    }

    private void requestListSpiral() {

        // Reads the count saved for this folder only; a non-zero value fires the callback before
        // the server answers.
        int total = UtilLibSharePrefKotlin.getInt(KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL, 0);
        isFill = false;
        if (total != 0) {
            fillListSpiral();
            isFill = true;
        }


        MyLog.d(TAG, "requestListSpiral STARTING...");


        // Always queried, so the saved count is refreshed even when the callback already ran with
        // the older one.
        ManagerStorage.getListALL(FOLDER_API, new OnListAllListener() {
            @Override
            public void OnSuccessListener(int totalItem) {


                MyLog.d(TAG, "totalItem = " + totalItem);

                UtilLibSharePrefKotlin.putInt(KEY_SAVE_TOTAL_FILE_FOR_LIST_SPIRAL, totalItem);

                // Fires the callback after putInt, so an adapter built from the parameters at this
                // point reads the new count.
                if (!isFill) {
                    fillListSpiral();

                }
            }

            @Override
            public void OnFailListener() {
                MyLog.d(TAG, "loadListBackground failed > ");


                // A failure is reported only when nothing was filled from a saved count.
                if (!isFill) {

                    Toast.makeText(activity, "Not connect server", Toast.LENGTH_SHORT).show();


                }

            }
        });
    }

    /**
     * Only notifies the callback with the folder's parameters; this method creates no adapter.
     */
    private void fillListSpiral() {

        if(callback != null){
            callback.onUpdate(parameterForAdapter);
        }


    }


    /**
     * Shows one square thumbnail per count saved under parameterForAdapter.key; it keeps no picked
     * index, so every tap reports its URLs.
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
        private ParameterForAdapter parameterForAdapter;
        private int mColumnWith = 0;
        private int totalBackground = 0;
        private OnListSpiralListener onListSpiralListener;


        ListSpiralAdapter(Context context, ParameterForAdapter parameterForAdapter, OnListSpiralListener onListBackgroundListener) {
            mContext = context;
            this.parameterForAdapter = parameterForAdapter;

            // Reads the count once; a later write under the key has no effect until a new adapter
            // is built.
            totalBackground = UtilLibSharePrefKotlin.getInt(parameterForAdapter.key, 0);
            this.onListSpiralListener = onListBackgroundListener;

        }

        void setColumnWith(int colWith) {
            mColumnWith = colWith;
        }


        @Override

        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.lib_bg_item_list_spiral, parent, false);


            // setColumnWith must be called before the list lays out; with the default 0 the cells
            // have zero width and height.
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

            // With urlStartThumb built for folder wings and index 0, this is that prefix, then 1,
            // then ROOT_END.
            String urlThumb = parameterForAdapter.urlStartThumb + (position) + ROOT_END;
            MyLog.d("ListSpiralAdapter", "urlThumb = " + urlThumb);

            final String finalUrlBackend = parameterForAdapter.urlStartBackend + (position) + ROOT_END;
            final String finalUrlFrontend = parameterForAdapter.urlStartFrontend + (position) + ROOT_END;

            // Every tap calls onSpiral, including a repeat tap on the item tapped last.
            UtilLibAnimKotlin.setOnCustomTouchViewScale(holder.imgBackground, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent event) {

                    if (onListSpiralListener != null) {


                        onListSpiralListener.onSpiral(finalUrlBackend, finalUrlFrontend);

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
            return totalBackground;
        }


    }

    public OnListSpiralListener getOnListSpiralListener() {
        return onListSpiralListener;
    }

    public void setOnListSpiralListener(OnListSpiralListener onListBackgroundListener) {
        this.onListSpiralListener = onListBackgroundListener;
    }

    /**
     * Plain carrier for one folder's URL prefixes, its name and its preference key; the fields are
     * public and are also reachable through getters and setters.
     */
    public static  class ParameterForAdapter{
       public String urlStartThumb;
       public String urlStartBackend;
       public String urlStartFrontend;
       public String key;
       public String folderName;

       /**
        * Leaves every field null; the prefixes and key must be set before an adapter uses them,
        * because the adapter builds its URLs from the prefixes and reads its count under key.
        */
       public ParameterForAdapter( ){

       }

       /**
        * Parameters come folder before key, the reverse of the field order.
        */
       public ParameterForAdapter( String urlStartThumb, String urlStartBackend, String urlStartFrontend, String folderName, String key) {
            this.urlStartThumb = urlStartThumb;
            this.urlStartBackend = urlStartBackend;
            this.urlStartFrontend = urlStartFrontend;
            this.key = key;
            this.folderName = folderName;
        }


        public String getUrlStartThumb() {
            return urlStartThumb;
        }

        public void setUrlStartThumb(String urlStartThumb) {
            this.urlStartThumb = urlStartThumb;
        }

        public String getUrlStartBackend() {
            return urlStartBackend;
        }

        public void setUrlStartBackend(String urlStartBackend) {
            this.urlStartBackend = urlStartBackend;
        }

        public String getUrlStartFrontend() {
            return urlStartFrontend;
        }

        public void setUrlStartFrontend(String urlStartFrontend) {
            this.urlStartFrontend = urlStartFrontend;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }
    }
}
