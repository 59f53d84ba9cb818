/*
 * Shows the frames of one category in a three-column grid and sends taps back to the hosting
 * activity. Each time the fragment becomes visible, setUserVisibleHint pulls the current data from
 * the ICommunicateActivity; fillGridViewStatus takes a PhotoFrames whose folder differs from the
 * one last shown and loads it. The adapter is made once and kept while the view may be destroyed
 * and rebuilt, which is why onCreateView reattaches it. A click sends PHOTO_FRAME_ITEM_CLICK with
 * the item and a position counted from 1.
 */
package g3.phototexteditor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoFrameActivity;
import g3.phototexteditor.adapter.ListPhotoFramesAdapter;
import g3.phototexteditor.enums.Redirect;
import g3.phototexteditor.interfaces.ICommunicateActivity;

import lib.mylibutils.model.PhotoFrames;

import zensaria.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    @BindView(R.id.grid_photo_Frames)
    GridView mGridFrames;
    /**
     * Folder of the data last loaded, empty before the first load; incoming folders are checked
     * against it to avoid reloading the same category.
     */
    private String mCurrentCategory = "";
    /**
     * Created on the first load and reused afterward, so it outlives any single grid view.
     */
    private ListPhotoFramesAdapter mAdapter;
    private PhotoFrameActivity photoFrameActivity;
    /**
     * Assigned only in newInstance; a platform-recreated instance keeps these null, so visibility
     * changes and clicks are then ignored.
     */
    private ICommunicateActivity iCommunicateActivity;

    /**
     * No-argument constructor the platform uses when it creates the fragment itself.
     */
    public ListFrameFragment() {
    }

    public static ListFrameFragment newInstance(PhotoFrameActivity _photoFrameActivity, ICommunicateActivity _iCommunicateActivity) {
        ListFrameFragment f = new ListFrameFragment();
        f.iCommunicateActivity = _iCommunicateActivity;
        f.photoFrameActivity = _photoFrameActivity;

        return f;
    }

    /**
     * Data is pulled only when the fragment turns visible; hiding it only logs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);

        if (isVisibleToUser && iCommunicateActivity != null) {
            Object dataToFragment = iCommunicateActivity.getDataFromActivity();
            if (dataToFragment != null) {

                if (dataToFragment instanceof PhotoFrames) {
                    PhotoFrames photoFrames = (PhotoFrames) dataToFragment;
                    String category = photoFrames.getFolder();
                    L.d(TAG, "GIOI 3: mSizeData = " + photoFrames.getTotalImage());
                    L.d(TAG, "GIOI 3: mCategory = " + photoFrames.getFolder());
                    // Once a folder has been shown, the grid reloads only for a different folder,
                    // e.g. A then A is skipped, A then B reloads. Before any folder is shown, data
                    // always loads.
                    if (!TextUtils.isEmpty(mCurrentCategory)) {
                        if (!mCurrentCategory.equals(category)) {
                            mCurrentCategory = category;
                            fillGridViewStatus(photoFrames);
                        }
                    } else {
                        mCurrentCategory = category;
                        fillGridViewStatus(photoFrames);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound on each view creation; an adapter built earlier, while the grid was
        // null, is attached below.
        View root = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, root);

        mGridFrames.setOnItemClickListener(this);

        mGridFrames.setNumColumns(3);
        if (mAdapter != null) {
            mGridFrames.setAdapter(mAdapter);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * First call creates the adapter and sets it on the grid if present; every later call keeps
     * that adapter, scrolls to the top, replaces its data and notifies the grid.
     */
    private void fillGridViewStatus(PhotoFrames photoFrames) {
        if (photoFrames != null) {

                if (mAdapter == null) {
                    mAdapter = new ListPhotoFramesAdapter(photoFrameActivity);
                    L.d(TAG,"GIOI 1: data = "+photoFrames.toString());
                    L.d(TAG,"GIOI 1: mSizeData = "+photoFrames.getTotalImage());
                    L.d(TAG,"GIOI 1: mCategory = "+photoFrames.getFolder());
                    mAdapter.setData(photoFrames);
                    if (mGridFrames != null) {
                        mGridFrames.setAdapter(mAdapter);
                    }
                } else {
                    L.d(TAG,"GIOI 2: data = "+photoFrames.toString());
                    L.d(TAG,"GIOI 2: mSizeData = "+photoFrames.getTotalImage());
                    L.d(TAG,"GIOI 2: mCategory = "+photoFrames.getFolder());
                    if (mGridFrames != null) {
                        // Starts the new category at its first frame rather than at the previous
                        // scroll offset.
                        mGridFrames.smoothScrollToPosition(0);
                    }
                    mAdapter.setData(photoFrames);
                    mAdapter.notifyDataSetChanged();
                }
        }
    }

    /**
     * Gets the item from the grid's adapter and reports position + 1, so the first cell counts as
     * 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Safe to cast because this grid only ever receives the adapter made in
        // fillGridViewStatus.
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) parent.getAdapter();
        if (iCommunicateActivity != null) {
            iCommunicateActivity.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position+1);
        }
    }
}
