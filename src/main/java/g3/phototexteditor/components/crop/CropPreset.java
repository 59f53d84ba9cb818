package g3.phototexteditor.components.crop;

/** The shape of the crop: a rectangle or an oval (the oval crop leaves its corners transparent). */
public enum CropPreset {
    RECT, CIRCULAR
}
