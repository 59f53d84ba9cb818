package g3.phototexteditor.components.crop;

import android.util.Pair;

/** The crop options the ratio list sets: whether the aspect is fixed, and which (width, height). */
public class CropImageViewOptions {
    public boolean fixAspectRatio = false;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
