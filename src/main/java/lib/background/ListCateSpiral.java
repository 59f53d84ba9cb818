/*
 * Builds the spiral picker: a horizontal row of category folders above a horizontal list of spiral
 * items, both filled from remote storage. The constructor binds the views, wires the none button,
 * sets up the folder list and requests the folder names under the spiral path. On success each
 * name becomes a titled folder, both adapters are installed and ListSpiralCopy runs once per
 * folder. Each ListSpiralCopy callback appends that folder's numbered items to one shared list and
 * hands the list to the item adapter.
 */
package lib.background;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import lib.background.adapter.FolderSpiralAdapter;
import lib.background.adapter.ListSpiralAdapter;
import lib.background.model.SpiralModel;
import lib.background.model.TitleModel;
import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnListListener;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;

public class ListCateSpiral implements OnCustomClickListener, FolderSpiralAdapter.FolderAdapterListener, ListSpiralAdapter.BackgroundListener {
    private final String TAG = "ListCateSpiral";
    /**
     * Percent of screen height used for sizing; half of it becomes the side of the none button and
     * the width of each item column.
     */
    private final float PERCENT_HEIGHT_LIST_BACKGROUND = 16;

    public final  String ROOT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o";
    private final  String TYPE_FILE = ".png";
    /**
     * Appended after each 1-based item number in updateListSpiral, adding the .png name ending and
     * the download query.
     */
    public final  String ROOT_END = TYPE_FILE + "?alt=media&token=YOUR_TOKEN";
    private String FOLDER_API = "/spiral";

    private RecyclerView recycleListListCateFolder;
    private RecyclerView recyclerViewListSpiral;
    private Activity activity;
    private int listViewHeight = 0;
    private boolean isFill = false;
    private LinearLayout rowCateSpiral;
    private RoundedImageView btnNoneSpiral;
    OnListSpiralListener onListSpiralListener;
    /**
     * Shared by every folder's callback, so items pile up in callback order rather than folder
     * order.
     */
    private List<SpiralModel> listSpiral = new ArrayList<>();
    private FolderSpiralAdapter folderAdapter;
    private ListSpiralAdapter spiralListAdapter;
    /**
     * Set true by any scroll of the item list and false by a folder click; updateTitle highlights
     * a folder only while it is true.
     */
    private boolean isScrollFolder = false;

    public ListCateSpiral(Activity activity, OnListSpiralListener onListSpiralListener){
        this.activity = activity;
        this.onListSpiralListener = onListSpiralListener;
        rowCateSpiral = activity.findViewById(R.id.rowCateSpiral);
        btnNoneSpiral = activity.findViewById(R.id.btnNoneSpiral);
        recycleListListCateFolder = activity.findViewById(R.id.recycleviewListCateSprial);
        recyclerViewListSpiral = activity.findViewById(R.id.listCateSpiralDetail);
        // The none button reports to the listener only when one was given.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnNoneSpiral, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent e) {
                if (onListSpiralListener!=null){
                    onListSpiralListener.onNoneSpiral();
                }
            }
        });
        init();
        loadCateSpiral();
    }

    /**
     * The instance is not returned; it stays reachable through the listeners and adapters it
     * registers.
     */
    public static void handle(Activity activity, OnListSpiralListener onListSpiralListener) {
        new ListCateSpiral(activity, onListSpiralListener);
    }

    private void init() {
        // The float product is truncated before the integer halving: a 2000 px tall screen gives
        // 2000 / 100 * 16 = 320, then 160 px.
        listViewHeight = (int) (UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;
        btnNoneSpiral.getLayoutParams().width= listViewHeight;
        btnNoneSpiral.getLayoutParams().height= listViewHeight;

        LinearLayoutManager layoutManagerCount = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

        recycleListListCateFolder.setHasFixedSize(true);
        recycleListListCateFolder.setLayoutManager(layoutManagerCount);
    }

    private void loadCateSpiral() {
        requestListCateSpiral();
    }


    private void requestListCateSpiral() {
        ManagerStorage.getList(FOLDER_API, new OnListListener() {
            @Override
            public void OnSuccessListener(ArrayList<String> item) {
                // When isFill is already true, the response is dropped and the lists are left
                // untouched.
                if (isFill) return;
                ArrayList<TitleModel> listCateSpiral = new ArrayList<>();
                for (String index : item) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setFolderName(index);
                    String title = index;
                    // A folder name stays as its own title unless it starts with 1_ to 4_, which
                    // map to localized category titles; the raw name is still kept as the folder
                    // key.
                    if (index.startsWith("1_")) {
                        title = activity.getString(R.string.txt_spiral);
                    } else if (index.startsWith("2_")) {
                        title = activity.getString(R.string.txt_love);
                    } else if (index.startsWith("3_")) {
                        title = activity.getString(R.string.txt_wing);
                    } else if (index.startsWith("4_")) {
                        title = activity.getString(R.string.txt_frame);
                    }
                    titleModel.setTitle(title);
                    listCateSpiral.add(titleModel);
                }
                    fillListSpiral(listCateSpiral);
            }

            @Override
            public void OnFailListener() {
                if (isFill) return;
                // A failed listing shows a short toast and installs no adapters.
                Toast.makeText(activity, "Not connect server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fillListSpiral(ArrayList<TitleModel> listCateSpiral) {

        folderAdapter = new FolderSpiralAdapter(activity, listCateSpiral);
        folderAdapter.setOnFolderClick(this);

        recycleListListCateFolder.setAdapter(folderAdapter);


        // The item adapter must exist before ListSpiralCopy runs, because every callback writes
        // into spiralListAdapter.
        initListSpiral();
        for (TitleModel item : listCateSpiral) {
            // The callback captures this folder's TitleModel, so the items it adds carry the right
            // folder name.
            ListSpiralCopy.handle(activity, item.getFolderName(), recyclerViewListSpiral,
                    onListSpiralListener,
                    new IUpdateList() {
                        @Override
                        public void onUpdate(ListSpiralCopy.ParameterForAdapter parameterForAdapter) {
                            Log.d("TAG", "xxxxxxxxxxxxx "+ parameterForAdapter.folderName);
                            updateListSpiral(item, parameterForAdapter);
                        }
                    });
        }
    }

    /**
     * Highlights the tapped item with the position shifted by 3, the same offset that folderClick
     * and positionDefault apply.
     */
    @Override
    public void backgroundClick(int position, String url) {
        ((ListSpiralAdapter)recyclerViewListSpiral.getAdapter()).checkBgPosition(position+ 3);
    }

    @Override
    public void updateTitle(String titleName) {
        if (isScrollFolder) {
            folderAdapter.setItemPlayingPosition(titleName);
        }
    }


    /**
     * When the position equals the first item's total minus 3, the folder row goes back to its
     * start. An empty listSpiral throws inside get(0), and the exception is caught and printed.
     */
    @Override
    public void positionDefault(int position) {

        try {
            if (position == listSpiral.get(0).getTotal() - 3) {
                recycleListListCateFolder.scrollToPosition(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initListSpiral() {
        spiralListAdapter = new ListSpiralAdapter(activity, new ArrayList<>(), onListSpiralListener);
        // Uses the column width computed in init; the recomputation below produces the same value.
        spiralListAdapter.setColumnWith(listViewHeight);

        listViewHeight = (int) (UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;
        LinearLayoutManager layoutManagerCount = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerViewListSpiral.setHasFixedSize(true);
        recyclerViewListSpiral.setLayoutManager(layoutManagerCount);
        recyclerViewListSpiral.setAdapter(spiralListAdapter);
        spiralListAdapter.setBackgroundLister(this);
       // Marks that the item list has scrolled, which lets updateTitle highlight folders.
       recyclerViewListSpiral.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               isScrollFolder = true;
           }
       });
    }

    @Override
    public void OnCustomClick(View view, MotionEvent e) {
        view.getId();
    }

    public interface IUpdateList {
        void onUpdate(ListSpiralCopy.ParameterForAdapter parameterForAdapter);
    }

    /**
     * Looks through the item adapter's data for the first item of the clicked folder, then
     * highlights that folder. It scrolls to the start for the first folder, otherwise to the
     * item's index plus 3. Clearing isScrollFolder first stops updateTitle from changing the
     * highlight.
     */
    @Override
    public void folderClick(int position, String fileName) {
        isScrollFolder=false;
        for (int i = 0; i<recyclerViewListSpiral.getAdapter().getItemCount(); i++) {
            List<SpiralModel> list = ((ListSpiralAdapter)recyclerViewListSpiral.getAdapter()).getData();
            if (list != null && list.size()>0) {
                if ( list.get(i).getFolderName() == fileName) {
                    ((FolderSpiralAdapter) recycleListListCateFolder.getAdapter()).setItemPlayingPosition(fileName);
                    if (position == 0) {
                        recyclerViewListSpiral.scrollToPosition(0);
                    } else {
                        recyclerViewListSpiral.scrollToPosition(i + 3);
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void scrollPosition(int position) {
        recycleListListCateFolder.scrollToPosition(position);

    }

    /**
     * Reads the folder's item count from shared preferences under the callback's key; a missing
     * key gives 0 and adds nothing. Item i gets its three URLs from the prefixes plus i + 1 and
     * ROOT_END, so a total of 3 yields names ending in 1, 2 and 3.
     */
    private void updateListSpiral(TitleModel titleModel, ListSpiralCopy.ParameterForAdapter parameterForAdapter) {
        String key = parameterForAdapter.key;
        int total = UtilLibSharePrefKotlin.getInt(key, 0);
        for (int i = 0; i < total; i++) {
            SpiralModel spiralModel = new SpiralModel();
            ListSpiralCopy.ParameterForAdapter parameter =new ListSpiralCopy.ParameterForAdapter();
            String urlThumb = parameterForAdapter.urlStartThumb + (i+1) + ROOT_END;
            parameter.setUrlStartThumb(urlThumb);
            String urlBackend = parameterForAdapter.urlStartBackend + (i+1) + ROOT_END;
            parameter.setUrlStartBackend(urlBackend);
            String urlFrontend = parameterForAdapter.urlStartFrontend + (i+1) + ROOT_END;
            parameter.setUrlStartFrontend(urlFrontend);

            spiralModel.setFolderName(titleModel.getFolderName());
            spiralModel.setParameterForAdapter(parameter);
            spiralModel.setTotal(total);
            listSpiral.add(spiralModel);
        }

        // Passes the whole list built up so far, not just this folder's items.
        spiralListAdapter.setData(listSpiral);
    }
}
