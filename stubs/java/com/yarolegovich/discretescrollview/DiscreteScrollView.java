// Stand-in for com.yarolegovich:discrete-scrollview (DiscreteScrollView), which no registry here serves.
// A horizontal RecyclerView that snaps one item at a time and reports the item it settles on.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<ScrollStateChangeListener> listeners = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) notifyScrollEnd(getChildAdapterPosition(snap));
                }
            }
        });
    }

    /** Time of one item change; this stand-in moves without animation. */
    public void setItemTransitionTimeMillis(int millis) {
    }

    /** The side items' scaling is drawing only; the stand-in keeps items at full size. */
    public void setItemTransformer(ScaleTransformer transformer) {
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        listeners.add(listener);
    }

    /** Moves to the item, then reports it settled once it is laid out. */
    @Override
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
        post(() -> notifyScrollEnd(position));
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollEnd(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        for (ScrollStateChangeListener listener : listeners) {
            listener.onScrollStart(holder, position);
            listener.onScrollEnd(holder, position);
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
