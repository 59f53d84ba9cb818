package zensaria.myinterface;

import android.view.View;

/**
 * Click on an item of a list: its position, the clicked view and the item's model (may be null).
 */
public interface OnRecyclerClickListener {
    void onItemClicked(int position, View viewClicked, Object model);
}
