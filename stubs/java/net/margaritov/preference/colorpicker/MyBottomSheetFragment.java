// Stand-in for net.margaritov.preference.colorpicker.MyBottomSheetFragment, the colour picker
// sheet that came with the colour picker library (not served by any registry), written from the
// callers in src/main/java.
package net.margaritov.preference.colorpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet to pick a colour, starting from setColor's. Each change is reported at once to
 * the listener (which may be set after the sheet is shown).
 */
public class MyBottomSheetFragment extends BottomSheetDialogFragment {

    public interface OnColorChangedListener extends ColorPickerDialog.OnColorChangedListener {
    }

    private int color;
    private ColorPickerDialog.OnColorChangedListener listener;

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnColorChangedListener(ColorPickerDialog.OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorPickerPanel panel = new ColorPickerPanel(requireContext(), color, true, true);
        panel.setOnChange(c -> {
            color = c;
            if (listener != null) {
                listener.onColorChanged(c);
            }
        });
        return panel;
    }
}
