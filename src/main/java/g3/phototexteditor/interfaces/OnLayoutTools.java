package g3.phototexteditor.interfaces;

/** The photo tools row (ToolsBottom): change or add a photo, flip, rotate, zoom; action is the touch action. */
public interface OnLayoutTools {
    void OnChangePhoto();

    void OnAddPhotoClick();

    void OnFlipH();

    void OnFlipV();

    void OnRotate360(int action);

    void OnRotateL(int action);

    void OnRotateR(int action);

    void OnShowHideLayoutToolsBottom(int visible);

    void OnZoomIn(int action);

    void OnZoomOut(int action);
}
