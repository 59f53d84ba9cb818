package zensaria.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Common message dialogs.
 */
public class CommonDialog {

    /**
     * A message with a single button, shown in the given dialog theme.
     *
     * @param cancelable  whether back or a touch outside may dismiss it without the button.
     * @param messageRes  the message.
     * @param buttonText  text of the button.
     * @param onClick     called when the button is pressed (may be null); the dialog then closes.
     * @param themeResId  dialog theme.
     */
    public static void showInfoDialog(Activity activity, boolean cancelable, int messageRes, String buttonText,
                                      DialogInterface.OnClickListener onClick, int themeResId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, themeResId)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, onClick)
                .create();
        dialog.show();
    }
}
