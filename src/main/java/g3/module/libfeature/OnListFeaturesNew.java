package g3.module.libfeature;

/**
 * One callback per tile of the feature list that FeatureUtil shows. The host screen decides what
 * each feature opens (MenuActivity starts it, SavedPhotoActivity continues with the saved photo).
 */
public interface OnListFeaturesNew {
    void onAutoFilter();

    void onBlurBackground();

    void onBrush();

    void onAutoChangeBackground();

    void onColorSplash();

    void onCrown();

    void onAutoDoubleExposure();

    void onDoubleExposure();

    void onDrip();

    void onEmoji();

    void onFrames();

    void onMirror();

    void onMotion();

    void onPip();

    void onSky();

    void onTattoo();

    void onSpiral();

    void onEditor();

    void onCollage();

    void onAddText();

    void onPortrait();

    void onBlender();

    void onEmojiBackground();
}
