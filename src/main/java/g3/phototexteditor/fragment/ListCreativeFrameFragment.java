/*
 * Shows one category of creative frames in a three-column grid and reports taps back to the
 * hosting activity. Data is pulled rather than pushed: each time the fragment turns visible,
 * setUserVisibleHint asks the ICommunicateActivity for its current data, and fillGridViewStatus
 * loads it if it is a ListPhotoFrame from a folder not shown last time. The adapter is created on
 * first load and outlives the grid view, so onCreateView reattaches it when the view is rebuilt. A
 * tapped cell goes back as PHOTO_FRAME_ITEM_CLICK with its item and a position counted from 1.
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
import g3.phototexteditor.activity.PhotoCreativeActivity;
import g3.phototexteditor.adapter.ListCreativePhotoFramesAdapter;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.enums.Redirect;
import g3.phototexteditor.interfaces.ICommunicateActivity;

import zensaria.util.L;

public class ListCreativeFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    @BindView(R.id.grid_photo_Frames)
    GridView mGridFrames;
    /**
     * Folder of the last loaded data, empty until the first load; each incoming folder is compared
     * with it so the same category is not reloaded.
     */
    private String mCurrentCategory = "";
    /**
     * Built on the first load and kept for the fragment's lifetime, so it survives the grid being
     * destroyed and recreated.
     */
    private ListCreativePhotoFramesAdapter mAdapter;
    private PhotoCreativeActivity photoFrameActivity;
    /**
     * Both references are set only by newInstance; a fragment created by the platform through the
     * no-argument constructor keeps them null and then ignores visibility changes and clicks.
     */
    private ICommunicateActivity iCommunicateActivity;

    /**
     * Public no-argument constructor, needed so the platform can instantiate the fragment.
     */
    public ListCreativeFrameFragment() {
    }

    public static ListCreativeFrameFragment newInstance(PhotoCreativeActivity _photoFrameActivity, ICommunicateActivity _iCommunicateActivity) {
        ListCreativeFrameFragment f = new ListCreativeFrameFragment();
        f.iCommunicateActivity = _iCommunicateActivity;
        f.photoFrameActivity = _photoFrameActivity;

        return f;
    }

    /**
     * Only a change to visible pulls data; becoming hidden just logs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);

        if (isVisibleToUser && iCommunicateActivity != null) {
            Object dataToFragment = iCommunicateActivity.getDataFromActivity();
            if (dataToFragment != null) {

                if (dataToFragment instanceof ListPhotoFrame) {
                    ListPhotoFrame listPhotoFrame = (ListPhotoFrame) dataToFragment;
                    String category = listPhotoFrame.getFolder();
                    L.d(TAG, "GIOI 3: mSizeData = " + listPhotoFrame.getTotalImage());
                    L.d(TAG, "GIOI 3: mCategory = " + listPhotoFrame.getFolder());
                    // With a folder already shown, data reloads only when the folder differs:
                    // showing A after A does nothing, B after A replaces the grid contents. With
                    // no folder shown yet, the data always loads.
                    if (!TextUtils.isEmpty(mCurrentCategory)) {
                        if (!mCurrentCategory.equals(category)) {
                            mCurrentCategory = category;
                            fillGridViewStatus(listPhotoFrame);
                        }
                    } else {
                        mCurrentCategory = category;
                        fillGridViewStatus(listPhotoFrame);
                    }
                }
            }
        }
    }

    /**
     * If data arrived before this view existed, the adapter built then is attached here, since
     * fillGridViewStatus skipped the null grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, root);

        mGridFrames.setOnItemClickListener(this);

        // Fixed at three columns regardless of screen size.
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
     * The first call builds the adapter and attaches it when the grid exists; later calls reuse
     * that adapter, scroll to the top, swap the data and notify so the grid redraws.
     */
    private void fillGridViewStatus(ListPhotoFrame listPhotoFrame) {
        if (listPhotoFrame != null) {

                if (mAdapter == null) {
                    mAdapter = new ListCreativePhotoFramesAdapter(photoFrameActivity);
                    L.d(TAG, "GIOI 1: data = " + listPhotoFrame.toString());
                    L.d(TAG, "GIOI 1: mSizeData = " + listPhotoFrame.getTotalImage());
                    L.d(TAG, "GIOI 1: mCategory = " + listPhotoFrame.getFolder());
                    L.d(TAG, "size = " + listPhotoFrame.getFolder());
                    mAdapter.setData(listPhotoFrame);
                    if (mGridFrames != null) {
                        mGridFrames.setAdapter(mAdapter);
                    }
                } else {
                    L.d(TAG, "GIOI 2: data = " + listPhotoFrame.toString());
                    L.d(TAG, "GIOI 2: mSizeData = " + listPhotoFrame.getTotalImage());
                    L.d(TAG, "GIOI 2: mCategory = " + listPhotoFrame.getFolder());
                    if (mGridFrames != null) {
                        // Brings a newly chosen category into view from its first frame instead of
                        // the old scroll offset.
                        mGridFrames.smoothScrollToPosition(0);
                    }
                    mAdapter.setData(listPhotoFrame);
                    mAdapter.notifyDataSetChanged();
                }
        }
    }

    /**
     * Reads the item from the grid's own adapter and reports position + 1, so the top-left cell is
     * sent as 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the only adapter ever set on this grid is the one built in
        // fillGridViewStatus.
        ListCreativePhotoFramesAdapter adapter = (ListCreativePhotoFramesAdapter) parent.getAdapter();
        if (iCommunicateActivity != null) {
            iCommunicateActivity.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
