package g3.phototexteditor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import g3.phototexteditor.R;

/**
 * The app's plain message dialogs. Nothing is shown for a finishing activity.
 */
public class CommonDialog {

    /**
     * A message with a yes and a no button; each button closes the dialog, then calls its listener
     * (either may be null).
     */
    public static void showDialogConfirm(Activity activity, int messageRes, String yes, String no,
                                         DialogInterface.OnClickListener onYes,
                                         DialogInterface.OnClickListener onNo) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(yes, onYes)
                .setNegativeButton(no, onNo)
                .show();
    }

    /**
     * A message with one button that must be pressed (back does not close it).
     */
    public static void showInfoDialog(Activity activity, int messageRes, String button,
                                      DialogInterface.OnClickListener onClick) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(button, onClick)
                .show();
    }

    /**
     * Tells the user that the network is not available.
     */
    public static void netWorkNotConnect(Activity activity) {
        showInfoDialog(activity, R.string.message_network_not_available,
                activity.getString(R.string.text_button_ok), null);
    }
}
