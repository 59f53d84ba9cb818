/*
 * Shows groups of FrameInfo thumbnails as pages of a ViewPager, one page per added grid style,
 * each page laid out as a grid of cells. Callers chain newInstance, then addStyleAndData once per
 * style, then grid, which must follow addStyleAndData because it reads the map size as the page
 * count. The optional targetSize, listener, scrollable and reverse calls come next, and show comes
 * last. Sizes, rows, columns, flags, listener and style keys are static fields that the static
 * nested FrameFragment reads directly, so every instance shares them and the latest configuration
 * applies to all pages. Each FrameFragment takes its frame list from its arguments, measures its
 * RecyclerView on the first layout pass, derives the cell size and a fitted thumbnail size, and
 * then fills its adapter.
 */
package zensaria.custom.glide;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zensaria.custom.CustomGridLayoutManager;
import zensaria.model.FrameInfo;
import zensaria.myinterface.OnViewPagerListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.R;

/**
 * GridMultiFramerScrollPager
 * <ul>
 * <li>You can display an images or photos with a grid layout which style is divided in horizontal and vertical directions.</li>
 * </ul>
 * <ul>
 * <li>Ex: 2 x 2 -> 2 columns and 2 rows.</li>
 * </ul>
 * <ul>
 * <li>Put this to your layout XML file: add androidx.viewpager.widget.ViewPager.</li>
 * </ul>
 */
public class GridMultiFramerScrollPager {
    public static final String TAG = "GridMultiFramerScrollPager";

    private static final String BUNDLE_KEY_FRAME = "FRAME_DATA";

    /**
     * Thumbnail size given by targetSize; the fitted image size is computed only when both values
     * are positive, otherwise it stays 0 by 0.
     */
    private static int mOriginThumbWidth;
    private static int mOriginThumbHeight;
    /**
     * Written by grid() and read by every FrameFragment when it lays out and sizes cells, so
     * grid() has to run before any page view is created.
     */
    private static int mRows;
    private static int mColumns;
    private static boolean mScrollEnable;
    private static boolean mReverseLayout;
    private static OnViewPagerListener mListener;
    private FragmentManager mFragmentManager;
    /**
     * Static list of style keys in insertion order; FrameFragment.getGridStyle falls back to its
     * first entry when its own list is not loaded yet.
     */
    private static ArrayList<Integer> GRID_STYLE_KEYS;
    /**
     * A LinkedHashMap keeps insertion order, which lets FramePagerAdapter.getItem map page index
     * pos to the pos-th style added.
     */
    private Map<Integer, List<FrameInfo>> mMultiFrameData;
    /**
     * Page count, copied from the map size in grid(); styles added after that call do not add
     * pages until grid() runs again.
     */
    private int mMaxPager = 0;
    private int mTOTAL_ITEM_ON_PAGE = 0;
    private Context mContext;
    private ViewPager mPager;
    private FramePagerAdapter mAdapter;
    /**
     * Created once by trackingPagerChanged, so calling show() repeatedly does not register a
     * second page listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;


    /**
     * GridMultiFramerScrollPager.
     *
     * @param context FragmentActivity.this
     * @param fm      getSupportFragmentManager().
     * @param pager   ViewPager in the XML
     * @return
     */
    public static GridMultiFramerScrollPager newInstance(Context context, FragmentManager fm, ViewPager pager) {
        GridMultiFramerScrollPager multiFramerView = new GridMultiFramerScrollPager();
        multiFramerView.mContext = context;
        multiFramerView.mFragmentManager = fm;
        multiFramerView.mPager = pager;
        return multiFramerView;
    }

    /**
     * Add layout style for ViewPger with corresponding data source.
     *
     * @param gridStyle (ex: r = 2 / c = 2) rows, columns -> r*c.
     * @param frames    data source.
     * @return
     */
    public GridMultiFramerScrollPager addStyleAndData(int gridStyle, List<FrameInfo> frames) {
        // The map and the static key list are created together on the first call; a new instance's
        // first call replaces the shared key list.
        if (mMultiFrameData == null) {
            mMultiFrameData = new LinkedHashMap<>();
            GRID_STYLE_KEYS = new ArrayList<>();
        }
        // A style key can map to only one page, so a duplicate key throws instead of overwriting
        // the earlier list.
        if (!mMultiFrameData.containsKey(gridStyle)) {
            mMultiFrameData.put(gridStyle, frames);

            // Keep key for mapping
            GRID_STYLE_KEYS.add(gridStyle);
        } else {
            throw new RuntimeException("Don't add duplicate keys");
        }
        return this;
    }

    /**
     * Target size of the original thumb image.
     *
     * @param width  -
     * @param height -
     * @return
     */
    public GridMultiFramerScrollPager targetSize(int width, int height) {
        mOriginThumbWidth = width;
        mOriginThumbHeight = height;
        return this;
    }

    /**
     * Style pager grid.
     *
     * @param maxC Column max.
     * @param maxR Row max.
     * @return
     */
    public GridMultiFramerScrollPager grid(int maxC, int maxR) {
        if (mMultiFrameData == null) {
            throw new RuntimeException("You must call addStyleAndData() method first.");
        }
        mRows = maxR;
        mColumns = maxC;
        // For example, grid(3, 2) gives 3 columns, 2 rows and 6 items per page; this value is only
        // logged by the adapter.
        mTOTAL_ITEM_ON_PAGE = maxC * maxR;
        mMaxPager = mMultiFrameData.size();
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);
        return this;
    }

    /**
     * Callback when start choosing frame, and also when page changes.
     *
     * @param listener
     * @return
     */
    public GridMultiFramerScrollPager listener(OnViewPagerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Scroll enable the layout.
     *
     * @param enable
     * @return
     */
    public GridMultiFramerScrollPager scrollable(boolean enable) {
        mScrollEnable = enable;
        return this;
    }

    /**
     * Set reverse element positions on grid layout.
     *
     * @param reverse Default: false.
     * @return
     */
    public GridMultiFramerScrollPager reverse(boolean reverse) {
        mReverseLayout = reverse;
        return this;
    }

    /**
     * Start showing the grid images from the first page.
     */
    public void show() {
        show(0);
    }

    /**
     * Start showing the grid images.(You can specify the first frame)
     *
     * @param framePhotoIndex The first page you want to view on created.
     */
    public void show(int framePhotoIndex) {
        // The page listener is attached before the adapter so that selections made through the new
        // adapter are reported.
        trackingPagerChanged();
        // Detaching first lets the ViewPager drop the previous adapter's pages before a fresh
        // FramePagerAdapter, with an empty style map, is attached.
        mPager.setAdapter(null);
        mAdapter = new FramePagerAdapter(mFragmentManager);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(framePhotoIndex);
    }

    /**
     * Tracking page changes.
     */
    private void trackingPagerChanged() {
        if (mPageChangeListener != null) return;
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter == null)
                    return;
                if (mListener != null) {
                    // Reports the position together with the grid style that getItem recorded for
                    // that page.
                    mListener.onPageChanged(position, mAdapter.getGridStyle(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * List of frame.
     */
    public static class FrameFragment extends Fragment {

        private static final String TAG = GridMultiFramerScrollPager.TAG;
        private List<FrameInfo> mDataFrame;
        private RecyclerView mRecyclerFrame;
        private ListFrameAdapter mAdapter;
        private View mRootView;
        private RelativeLayout mRootLayout;

        public FrameFragment() {

        }

        /**
         * Uses the style of the first frame in the loaded list; before showListFrame has run, the
         * list is null and the first added style key is used instead.
         */
        public int getGridStyle() {
            return mDataFrame != null ? mDataFrame.get(0).getGridStyle() : GRID_STYLE_KEYS.get(0);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mRootView = inflater.inflate(R.layout.lib_fragment_frame, container, false);
            mRecyclerFrame = (RecyclerView) mRootView.findViewById(R.id.recycler_list_frame);
            return mRootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Column count, scroll flag and reverse flag all come from the shared static
            // configuration.
            CustomGridLayoutManager manager = new CustomGridLayoutManager(getActivity(), mColumns);
            manager.setScrollEnabled(mScrollEnable);
            manager.setReverseLayout(mReverseLayout);
            mRecyclerFrame.setLayoutManager(manager);
            mRecyclerFrame.setHasFixedSize(false);
            L.d(TAG, "LIST FRAME: FrameFragment> onViewCreated");
            // The adapter is attached while still empty; items are added only in onGlobalLayout,
            // once the RecyclerView has a measured size.
            showListFrame();

            // Runs once per view, because the listener removes itself after filling the adapter,
            // so sizes are computed from the first real layout.
            mRecyclerFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int spaceImgSize = getResources().getDimensionPixelSize(R.dimen.no_space);
                    int realWidth = mRecyclerFrame.getWidth();
                    int realHeight = mRecyclerFrame.getHeight();

                    // Cell size is the RecyclerView size split evenly, minus spacing; for example,
                    // 1080 by 1200 pixels with 3 columns, 2 rows and zero spacing gives 360 by
                    // 600.
                    int eachWidthItem = (realWidth / mColumns) - spaceImgSize;
                    int eachHeightItem = (realHeight / mRows) - spaceImgSize;

                    int widthOptimal = 0;
                    int heightOptimal = 0;
                    if (mOriginThumbWidth > 0 && mOriginThumbHeight > 0) {
                        float distanceScale = 1f;

                        // The smaller ratio wins so the image fits both ways; for a 400 by 300
                        // thumb in a 360 by 600 cell, the ratios are 0.9 and 2.0, 0.9 is chosen
                        // and the fitted size is 360 by 270.
                        float scaleWidthImage = (float) eachWidthItem / mOriginThumbWidth;
                        float scaleHeightImage = (float) eachHeightItem / mOriginThumbHeight;

                        if (scaleWidthImage <= scaleHeightImage) {
                            distanceScale = scaleWidthImage;
                        } else {
                            distanceScale = scaleHeightImage;
                        }

                        widthOptimal = Math.round(mOriginThumbWidth * distanceScale);
                        heightOptimal = Math.round(mOriginThumbHeight * distanceScale);
                    }

                    // The listener receives the cell size, not the fitted image size.
                    if (mListener != null)
                        mListener.onDisplaySize(eachWidthItem, eachHeightItem);
                    // Passes both the cell size and the fitted size; addItems appends, which is
                    // safe here only because this listener fires once.
                    mAdapter.addItems(mDataFrame, eachWidthItem, eachHeightItem, widthOptimal, heightOptimal);

                    ExtraUtils.removeGlobalOnLayoutListener(mRecyclerFrame, this);
                    // The visible rectangle is only used for logging.
                    Rect rectRecycler = new Rect();
                    mRecyclerFrame.getGlobalVisibleRect(rectRecycler);
                    L.d(TAG, "RECT RECT: " + rectRecycler.left);
                }
            });
        }

        private void showListFrame() {
            // Reads the list that FramePagerAdapter.getItem stored under BUNDLE_KEY_FRAME; the
            // cast is unchecked.
            mDataFrame = (List<FrameInfo>) getArguments().getSerializable(BUNDLE_KEY_FRAME);
            // Creates the adapter with an empty list and passes on the shared listener so item
            // clicks reach the caller.
            mAdapter = new ListFrameAdapter(getActivity(), mRecyclerFrame);
            mAdapter.setListener(mListener);
            mRecyclerFrame.setAdapter(mAdapter);
            L.d(TAG, "LIST FRAME: " + mDataFrame.size());
        }

        private class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.ViewHolder> {
            /**
             * Cell size and fitted image size, all set by addItems before the first bind; they
             * stay 0 until then.
             */
            private int mHostWith, mHostHeight = 0;
            private int widthImage, heightImage = 0;
            private List<FrameInfo> mArrayFrame;
            private Context mContext;
            private RecyclerView mHost;
            private OnViewPagerListener mListener;

            ListFrameAdapter(Context context, RecyclerView host) {
                mContext = context;
                mArrayFrame = new ArrayList<>();
                mHost = host;
            }

            public void setListener(OnViewPagerListener listener) {
                mListener = listener;
            }

            /**
             * Appends the frames to any already held, rather than replacing them, and refreshes
             * every row.
             */
            void addItems(List<FrameInfo> frame, int with, int height, int targetWidthSizeImage, int targetHeightSizeImage) {
                mHostWith = with;
                mHostHeight = height;

                widthImage = targetWidthSizeImage;
                heightImage = targetHeightSizeImage;

                if (mArrayFrame == null) {
                    mArrayFrame = new ArrayList<>();
                }
                mArrayFrame.addAll(frame);
                notifyDataSetChanged();
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.lib_item_choose_frame, viewGroup, false);
                ViewHolder holder = new ViewHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                final FrameInfo frameItem = mArrayFrame.get(position);
                // The image gets two thirds of the fitted size, dividing first; for example, 360
                // becomes 240 and 271 becomes 180.
                holder.imgFrame.getLayoutParams().width = (widthImage / 3 * 2);
                holder.imgFrame.getLayoutParams().height = (heightImage / 3 * 2);
                // Each item root fills exactly one cell, so rows times columns items fill the
                // RecyclerView.
                holder.mRoot.getLayoutParams().width = mHostWith;
                holder.mRoot.getLayoutParams().height = mHostHeight;

                ExtraUtils.displayImage(mContext, holder.imgFrame, frameItem.getThumbPath());

                //Event on item here
                holder.mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Effect on item for selected
                        holder.mRoot.setSelected(true);
                        if (mListener != null) {
                            mListener.onItemClicked(position, holder.mRoot, frameItem);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mArrayFrame.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                RelativeLayout mRoot;
                ImageView imgFrame;

                ViewHolder(View v) {
                    super(v);
                    mRoot = (RelativeLayout) v.findViewById(R.id.root_item_choose_frame);
                    imgFrame = (ImageView) v.findViewById(R.id.image_frame);
                }
            }
        }
    }

    /**
     * FRAGMENT ADAPTER
     */
    public class FramePagerAdapter extends FragmentStatePagerAdapter {

        private final String TAG = GridMultiFramerScrollPager.TAG;
        /**
         * Page index mapped to grid style, filled as getItem creates pages for this adapter.
         */
        private Map<Integer, Integer> mMapData;

        FramePagerAdapter(FragmentManager fm) {
            // With this behavior, only the current page's fragment is resumed and the others are
            // held at a lower lifecycle state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            mMapData = new HashMap<>();
            L.d(TAG, "MAX PAGE: " + mMaxPager);
            L.d(TAG, "MAX ITEM ON PAGE: " + mTOTAL_ITEM_ON_PAGE);
        }

        /**
         * Scans the recorded pages and returns 1 for any page that this adapter's getItem has not
         * produced.
         */
        int getGridStyle(int page) {
            for (Map.Entry<Integer, Integer> entry : mMapData.entrySet()) {
                if (entry.getKey() == page) {
                    return entry.getValue();
                }
            }
            return 1;
        }

        @Override
        public Fragment getItem(int pos) {
            L.d(TAG, "PAGE: " + pos);

            if (mMultiFrameData != null && !mMultiFrameData.isEmpty()) {
                // Copies the ordered key set to index it by page; for example, if styles 4 then 6
                // were added, page 1 gets style 6 and its list.
                int gridStyle = new ArrayList<>(mMultiFrameData.keySet()).get(pos);
                List<FrameInfo> framesData = mMultiFrameData.get(gridStyle);
                mMapData.put(pos, gridStyle);

                Bundle listEmoticonBundle = new Bundle();
                // The list travels to the fragment through its arguments, so its implementation
                // must be Serializable (ArrayList is).
                listEmoticonBundle.putSerializable(BUNDLE_KEY_FRAME, (Serializable) framesData);
                L.d(TAG, "ITEM ITEM: " + framesData.size());
                FrameFragment fragmentFrame = new FrameFragment();
                fragmentFrame.setArguments(listEmoticonBundle);
                return fragmentFrame;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Returns the count fixed by grid(), so the page count is 0 if grid() was never
            // called.
            return mMaxPager;
        }
    }
}
