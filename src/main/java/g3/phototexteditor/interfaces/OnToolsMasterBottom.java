package g3.phototexteditor.interfaces;

/** The editor's master tool row (ToolsMasterBottom) tells its host which tool was tapped. */
public interface OnToolsMasterBottom {
    void OnBlurClick();

    void OnBorderClick(boolean isSelect);

    void OnBorderLayoutClick();

    void OnColorClick(boolean isSelect);

    void OnCropClick();

    void OnEffectClick();

    void OnFilterNewClick();

    void OnFrameClick(boolean isClick);

    void OnLayoutClick(boolean isSelect);

    void OnOverlayClick(boolean isSelect);

    void OnShareClick();

    void OnStickerClick(boolean select);

    void OnTextClick();
}
