package zensaria.myinterface;

import android.view.View;

import zensaria.model.FrameInfo;

/**
 * Events of GridMultiFramerScrollPager.
 */
public interface OnViewPagerListener {
    /**
     * A page was selected; gridStyle is the style that page shows.
     */
    void onPageChanged(int position, int gridStyle);

    /**
     * Size in pixels of one cell of the grid, known after the first layout pass.
     */
    void onDisplaySize(int width, int height);

    void onItemClicked(int position, View view, FrameInfo frame);
}
