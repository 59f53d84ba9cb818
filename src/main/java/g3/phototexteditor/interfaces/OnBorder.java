package g3.phototexteditor.interfaces;

/** The collage border panel: the border size, the corner radius and the space between photos. */
public interface OnBorder {
    void OnSizeChange(int size);

    void OnCornerChange(int size);

    void OnSpaceChange(int size);
}
