package lib.mylibutils;

/**
 * Called when the user chose to go on (for instance after a confirm dialog).
 */
public interface OnContinueListener {
    void onContinueListener();
}
