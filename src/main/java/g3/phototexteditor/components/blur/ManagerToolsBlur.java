/*
 * Builds the blur screen's tool views in code. It adds one labelled item per BlurLevel, one per
 * BorderType and a Save item to layout_tools_blur, and a 0..100 slider starting at 50 to
 * linear_border_blur. Picks go to the OnToolsPhoto set with setOnToolsPhoto. Clicks made before a
 * listener is set only move the highlight. select keeps one label per row in the selected colour
 * and the rest in the normal colour. setBorderSelector moves the border highlight from outside,
 * and getPercent reports the slider's last value.
 */
package g3.phototexteditor.components.blur;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.BlurActivity;
import g3.phototexteditor.custom.ParallelogramView;
import g3.phototexteditor.enums.BlurLevel;

/**
 * The tools of the blur screen: the five blur levels and the border shapes (in the screen's
 * tool bar, layout_tools_blur), and the border size slider (in linear_border_blur). Each pick goes
 * to the OnToolsPhoto listener.
 */
public class ManagerToolsBlur {
    private static final int DEFAULT_PERCENT = 50;
    /**
     * Label colour of the picked item; NORMAL is used for the rest.
     */
    private static final int SELECTED = Color.parseColor("#512967");
    private static final int NORMAL = Color.parseColor("#85919B");

    private final BlurActivity blurActivity;
    private OnToolsPhoto onToolsPhoto;
    private final LinearLayout rowBorders;
    private final LinearLayout rowLevels;
    private SeekBar seekBar;
    /**
     * Mirrors the slider. It stays 50 when linear_border_blur is missing and no slider is built.
     */
    private int percent = DEFAULT_PERCENT;

    public ManagerToolsBlur(BlurActivity blurActivity, View root) {
        this.blurActivity = blurActivity;
        // With no root the views are looked up in the whole window.
        View parent = root != null ? root : blurActivity.getWindow().getDecorView();
        ViewGroup tools = parent.findViewById(R.id.layout_tools_blur);
        ViewGroup sizeArea = parent.findViewById(R.id.linear_border_blur);
        rowLevels = row();
        for (final BlurLevel level : BlurLevel.values()) {
            // Labels run "Blur 1", "Blur 2" and so on, from the enum ordinal plus one.
            TextView item = item("Blur " + (level.ordinal() + 1));
            item.setOnClickListener(v -> {
                select(rowLevels, v);
                if (onToolsPhoto != null) onToolsPhoto.OnBlur(level);
            });
            rowLevels.addView(item, weight());
        }
        // The first level starts highlighted without calling the listener, so the highlight alone
        // applies nothing.
        select(rowLevels, rowLevels.getChildAt(0));
        rowBorders = row();
        for (final ParallelogramView.BorderType type : ParallelogramView.BorderType.values()) {
            // The label is the enum name with underscores shown as spaces, e.g. A_B becomes "A B".
            TextView item = item(type.name().replace('_', ' '));
            // The tag stores the type so setBorderSelector can find this item by identity.
            item.setTag(type);
            item.setOnClickListener(v -> {
                // A COLOR click reaches the listener but leaves the border highlight where it was.
                if (type != ParallelogramView.BorderType.COLOR) select(rowBorders, v);
                if (onToolsPhoto != null) onToolsPhoto.OnBorderClick(type);
            });
            rowBorders.addView(item, weight());
        }
        // Without layout_tools_blur the rows are built but not attached, so none of these items
        // show.
        if (tools != null) {
            tools.addView(rowLevels);
            tools.addView(rowBorders);
            // Saves the blurred photo and hands it back to the editor.
            TextView apply = item(blurActivity.getString(R.string.editor_save));
            apply.setOnClickListener(v -> blurActivity.setApplyBlur());
            // Full width, with the same 44 dp height as the row items.
            tools.addView(apply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, weight().height));
        }
        if (sizeArea != null) {
            seekBar = new SeekBar(blurActivity);
            seekBar.setMax(100);
            // The progress is set before the listener is attached, so the start value of 50 fires
            // no callback.
            seekBar.setProgress(percent);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                    percent = progress;
                    // fromUser is not checked, so a progress set from code also reaches the
                    // listener.
                    if (onToolsPhoto != null) onToolsPhoto.OnSeekBarChange(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                }
            });
            sizeArea.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(blurActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private LinearLayout.LayoutParams weight() {
        // Zero width with weight 1 splits each row equally. The height is 44 dp, e.g. 88 px at
        // density 2.
        return new LinearLayout.LayoutParams(0, (int) (44 * blurActivity.getResources().getDisplayMetrics().density), 1f);
    }

    private TextView item(String text) {
        TextView item = new TextView(blurActivity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(NORMAL);
        return item;
    }

    private void select(LinearLayout row, View selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(row.getChildAt(i) == selected ? SELECTED : NORMAL);
        }
    }

    public void setOnToolsPhoto(OnToolsPhoto onToolsPhoto) {
        this.onToolsPhoto = onToolsPhoto;
    }

    /** Marks the shape as picked in the tool bar. */
    public void setBorderSelector(ParallelogramView.BorderType border) {
        for (int i = 0; i < rowBorders.getChildCount(); i++) {
            // A type with no matching item leaves the highlight unchanged.
            if (rowBorders.getChildAt(i).getTag() == border) select(rowBorders, rowBorders.getChildAt(i));
        }
    }

    /** The border size slider's value, 0..100. */
    public int getPercent() {
        return percent;
    }
}
