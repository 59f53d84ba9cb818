// Stand-in for net.margaritov.preference.colorpicker.ColorPickerDialog of the colour picker
// library (not served by any registry), written from the callers in src/main/java.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog to pick a colour, starting from the given one. Each change is reported at once to
 * the listener.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final int initialColor;
    private boolean hexValueEnabled;
    private boolean alphaSliderVisible;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        this.initialColor = initialColor;
    }

    public void setHexValueEnabled(boolean enabled) {
        this.hexValueEnabled = enabled;
    }

    public void setAlphaSliderVisible(boolean visible) {
        this.alphaSliderVisible = visible;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorPickerPanel panel = new ColorPickerPanel(getContext(), initialColor, alphaSliderVisible, hexValueEnabled);
        panel.setOnChange(color -> {
            if (listener != null) {
                listener.onColorChanged(color);
            }
        });
        setContentView(panel);
    }
}
