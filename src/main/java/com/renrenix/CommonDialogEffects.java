/*
 * Builds and shows a two-button confirm dialog on an activity, and does nothing when the activity
 * is gone.
 */
package com.renrenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The effects screen's confirm dialog: a message with a positive and a negative button. */
public class CommonDialogEffects {

    public static void showDialogConfirm(Activity activity, int messageRes, String positive, String negative,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        // A null or finishing activity gets no dialog, and neither listener is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancellable, so only a button closes it.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }
}
