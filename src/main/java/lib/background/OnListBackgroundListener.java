package lib.background;

/**
 * Choices made in the background strips: a colour, no colour, a remote image, a photo of the user's
 * own, or no image (back to the original photo).
 */
public interface OnListBackgroundListener {
    void onColorListener(int color);

    void onNoneColor();

    void onImageListener(String urlImage);

    void onPicPhoto();

    void onNoneImage();
}
