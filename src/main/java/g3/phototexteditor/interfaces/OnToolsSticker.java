package g3.phototexteditor.interfaces;

/** The sticker tool bar: apply or cancel the stickers, and its showing and hiding. */
public interface OnToolsSticker {
    void OnApplyToolsSticker();

    void OnCancelToolsSticker();

    void OnShowToolsSticker();

    void OnHideToolsSticker();
}
