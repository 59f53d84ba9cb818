package g3.phototexteditor.interfaces;

/** The overlay filter list: the position of the filter tapped. */
public interface OnListFilter {
    void OnItemFilterClick(int position);
}
