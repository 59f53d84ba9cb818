package g3.phototexteditor.interfaces;

/** The collage layout list: the position of the layout tapped. */
public interface OnListLayout {
    void OnItemLayoutClick(int pos);
}
