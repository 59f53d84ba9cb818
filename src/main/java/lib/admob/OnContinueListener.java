package lib.admob;

/**
 * Called once an ad step is over (shown and closed, skipped or failed), so the caller's flow goes on.
 */
public interface OnContinueListener {
    void onContinue();
}
