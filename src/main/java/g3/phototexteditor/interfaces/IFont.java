package g3.phototexteditor.interfaces;

import android.graphics.Typeface;

/** A font picked from the font list. */
public interface IFont {
    void OnFont(Typeface typeface);
}
