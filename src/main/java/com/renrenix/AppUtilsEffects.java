/*
 * Wraps Android runtime-permission handling so that devices below API 23 treat every permission as
 * granted, while newer ones check and request it at runtime. It also shows the two confirm dialogs
 * a caller uses after a denial: one offers a retry, the other points to the app's settings.
 */
package com.renrenix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import zensaria.util.ExtraUtils;

public class AppUtilsEffects {

    /**
     * Below API 23 this does nothing, so no onRequestPermissionsResult callback follows for that
     * request.
     */
    public static void requestPermission(Activity mActivity, String permission, int REQUEST_CODE) {
        //if the current os version is >= 23, then requires runtime permission
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> listPermission = new ArrayList<>();
            listPermission.add(permission);

            // The single permission goes into a one-element array. The outcome arrives later in
            // the activity's onRequestPermissionsResult, tagged with REQUEST_CODE.
            mActivity.requestPermissions(listPermission.toArray(new String[listPermission.size()]), REQUEST_CODE);
        }
    }

    public static boolean isPermissionAllow(Activity activity, String permission) {
        //if os version < os 23, permission is allowed.
        if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M) {
            return true;
        }
        // This is true exactly when checkSelfPermission returns PERMISSION_GRANTED.
        return !(activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
    }

    public static void showDenyDialog(final Activity activity, DialogInterface.OnClickListener onClickListenerRetry
            , DialogInterface.OnClickListener onClickListenerCancel) {
        // The Retry listener is passed before the Cancel listener, in the same order as the
        // labels.
        CommonDialogEffects.showDialogConfirm(activity, R.string.message_permission_denied, "Retry", "Cancel", onClickListenerRetry, onClickListenerCancel);
    }

    public static void showRememberDialog(final Activity activity, DialogInterface.OnClickListener onClickListenerSettings
            , DialogInterface.OnClickListener onClickListenerCancel) {
        CommonDialogEffects.showDialogConfirm(activity, R.string.message_permission_denied_remember, "Settings", "Cancel", onClickListenerSettings, onClickListenerCancel);
    }
}
