package g3.phototexteditor.interfaces;

/** The frame lists: a frame picked (by path or url and index), a creative frame picked, edit, loading. */
public interface OnListFrame {
    void OnItemFrameClick(String itemFrame, int indexFrame);

    void OnItemCreateFrameClick(String pathFileCreativeFrame);

    void onEditFrame();

    void showLoading(boolean isShow);
}
