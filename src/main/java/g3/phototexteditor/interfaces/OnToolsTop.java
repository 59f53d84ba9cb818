package g3.phototexteditor.interfaces;

/** The editor's top bar: back and save. */
public interface OnToolsTop {
    void OnBackClick();

    void OnSaveClick();
}
