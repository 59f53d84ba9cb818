package g3.module.module_camera.interfaces;

import android.graphics.Typeface;

/** Told the typeface of the font the user picks in the font list. */
public interface IFont {
    void OnFont(Typeface typeface);
}
