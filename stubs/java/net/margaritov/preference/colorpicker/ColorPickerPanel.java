// Part of the stand-in for the colour picker net.margaritov.preference.colorpicker (not served by
// any registry): the picking view shared by ColorPickerDialog and MyBottomSheetFragment.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Hue, saturation, brightness (and optionally alpha) sliders over a preview of the colour and
 * its hex value. Every move reports the new colour.
 */
class ColorPickerPanel extends LinearLayout {

    interface OnChange {
        void onChange(int color);
    }

    private final View preview;
    private final TextView hex;
    private final SeekBar hue, saturation, brightness, alpha;
    private OnChange onChange;

    ColorPickerPanel(Context context, int color, boolean alphaVisible, boolean hexVisible) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 3));
        hex = new TextView(context);
        hex.setTextColor(Color.BLACK);
        hex.setVisibility(hexVisible ? VISIBLE : GONE);
        addView(hex);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = slider(context, 360, Math.round(hsv[0]));
        saturation = slider(context, 100, Math.round(hsv[1] * 100));
        brightness = slider(context, 100, Math.round(hsv[2] * 100));
        alpha = slider(context, 255, Color.alpha(color));
        alpha.setVisibility(alphaVisible ? VISIBLE : GONE);
        show(getColor());
    }

    private SeekBar slider(Context context, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                int c = getColor();
                show(c);
                if (onChange != null) {
                    onChange.onChange(c);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    void setOnChange(OnChange onChange) {
        this.onChange = onChange;
    }

    int getColor() {
        if (hue == null || saturation == null || brightness == null || alpha == null) {
            return Color.BLACK;
        }
        return Color.HSVToColor(alpha.getProgress(),
                new float[]{hue.getProgress(), saturation.getProgress() / 100f, brightness.getProgress() / 100f});
    }

    private void show(int c) {
        preview.setBackgroundColor(c);
        hex.setText(String.format(Locale.US, "#%08X", c));
    }
}
