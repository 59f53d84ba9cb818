package g3.phototexteditor.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaopo.flying.photo.ScaleImageView;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnListFilter;

/**
 * The overlay filter panel of the editor: a row of numbered filters at the bottom of the screen.
 * A tap on a number asks the editor for that filter (OnListFilter.OnItemFilterClick), which
 * downloads it and hands it back with setCurrentPhotoFilter; "None" removes the overlay.
 */
public class ListFilter {
    /** Filters on the server: filter_1.png ... filter_TOTAL.png. */
    static final int TOTAL_FILTER = 12;

    private final PhotoEditorActivity photoEditorActivity;
    private final ScaleImageView photoFilter;
    private final ImageView photoOverlayCreateFrame;
    private final OnListFilter onListFilter;
    private HorizontalScrollView layoutListFilter;
    private Bitmap currentPhotoFilter;

    public ListFilter(PhotoEditorActivity photoEditorActivity, ScaleImageView photoFilter, ImageView photoOverlayCreateFrame) {
        this.photoEditorActivity = photoEditorActivity;
        this.photoFilter = photoFilter;
        this.photoOverlayCreateFrame = photoOverlayCreateFrame;
        this.onListFilter = photoEditorActivity;
        createLayout();
    }

    private void createLayout() {
        layoutListFilter = new HorizontalScrollView(photoEditorActivity);
        layoutListFilter.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(photoEditorActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (56 * photoEditorActivity.getResources().getDisplayMetrics().density);
        for (int i = 0; i <= TOTAL_FILTER; i++) {
            TextView item = new TextView(photoEditorActivity);
            item.setText(i == 0 ? "None" : String.valueOf(i));
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            final int position = i;
            item.setOnClickListener(v -> {
                if (position == 0) {
                    removeFilter();
                } else {
                    onListFilter.OnItemFilterClick(position);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        layoutListFilter.addView(row);
        layoutListFilter.setVisibility(View.GONE);
        // Just above the editor's main column, so the tool panels that open later cover it.
        ViewGroup main = photoEditorActivity.findViewById(R.id.mainView);
        if (main != null) {
            main.addView(layoutListFilter, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setVisibleLayout(int visible) {
        layoutListFilter.setVisibility(visible);
    }

    /** Hides the panel when it shows; false when there was nothing to close. */
    public boolean onBackPressed() {
        if (layoutListFilter.getVisibility() == View.VISIBLE) {
            layoutListFilter.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * True while the filter layer shows over the photo, with or without an overlay chosen: the editor
     * then saves and hands on what that layer shows (photo, overlay, text and stickers).
     */
    public boolean isShowFilter() {
        return photoFilter != null;
    }

    public void setCurrentPhotoFilter(Bitmap bitmap) {
        currentPhotoFilter = bitmap;
    }

    public Bitmap getPhotoFilter() {
        return currentPhotoFilter;
    }

    /** The overlay image the editor scales onto the photo. */
    public Bitmap getMaskBitmap() {
        return currentPhotoFilter;
    }

    public void removeFilter() {
        currentPhotoFilter = null;
        if (photoFilter != null) {
            photoFilter.setImageBitmap(null);
            photoFilter.setVisibility(View.GONE);
        }
        if (photoOverlayCreateFrame != null) {
            photoOverlayCreateFrame.setImageBitmap(null);
            photoOverlayCreateFrame.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        currentPhotoFilter = null;
        ViewGroup parent = (ViewGroup) layoutListFilter.getParent();
        if (parent != null) parent.removeView(layoutListFilter);
    }
}
