/*
 * Sends an image path to other apps through ACTION_SEND intents wrapped in a chooser. Most intents
 * are pinned to one fixed app package, and some carry a caption built from the app name and its
 * store link. Every send method except shareMore first calls disableExposure, so a file path can
 * be passed as a Uri on newer Android versions. A missing target activity is caught as
 * ActivityNotFoundException and reported with a toast through T. getDefaultSmsPackage picks the
 * SMS target by API level, and shareMore hands the work to UtilLib instead of building an intent
 * here.
 */
package g3.phototexteditor.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.provider.Telephony;

import java.lang.reflect.Method;

import g3.phototexteditor.R;

import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class Share {
    /**
     * Log tag used with L when the share methods log the path.
     */
    public final String TAG = "Share";

    public void shareFacebook(Activity mActivity, String path) {
        disableExposure();
        try {
            Intent facebook = new Intent(Intent.ACTION_SEND);
            facebook.setType("image/*");
            facebook.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            facebook.putExtra(Intent.EXTRA_TEXT, "Some text you would like to share...");

            // Setting a package restricts the intent to that single app instead of every app that
            // handles image sends.
            facebook.setPackage("com.facebook.katana");
            mActivity.startActivity(Intent.createChooser(facebook, "Share photo to Facebook"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Facebook app to use this function!");
        }
    }

    public void shareInstagram(Activity mActivity, String path) {
        disableExposure();
        try {
            Intent instagram = new Intent(Intent.ACTION_SEND);
            instagram.setType("image/*");
            instagram.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            instagram.putExtra(Intent.EXTRA_TEXT, "Some text you would like to share...");
            // Same intent layout as shareFacebook, pinned to a different fixed package.
            instagram.setPackage("com.instagram.android");
            mActivity.startActivity(Intent.createChooser(instagram, "Share photo to Instagram"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Instagram app to use this function!");
        }
    }

    /**
     * Below API 19, Telephony.Sms.getDefaultSmsPackage does not exist. This branch reads the
     * secure setting instead and returns the package of that app's resolved launch activity, or
     * null when none is found.
     */
    private String getDefaultSmsPackage(Context mContext) {
        if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackage = Settings.Secure.getString(mContext.getContentResolver(),
                    "sms_default_application");
            if (defaultSmsPackage == null) return null;
            PackageManager manager = mContext.getApplicationContext().getPackageManager();
            Intent defaultSmsAppPackageIntent = manager.getLaunchIntentForPackage(defaultSmsPackage);
            if (defaultSmsAppPackageIntent == null) return null;
            ResolveInfo mInfo = manager.resolveActivity(defaultSmsAppPackageIntent, 0);
            return mInfo == null ? null : mInfo.activityInfo.packageName;
        }
        // From API 19 the platform reports the default SMS package directly. It can be null when
        // none is set; setPackage(null) in shareSMS then leaves the intent unrestricted.
        return Telephony.Sms.getDefaultSmsPackage(mContext);
    }

    public void disableExposure() {
        // StrictMode's file-Uri check applies from API 24 (N), so older versions skip the call.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by reflection because it is not in the public SDK. Any
                // failure, including its absence, is only printed, and the share goes on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                // A null receiver is passed because the method is static.
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shareSMS(Activity mActivity, String path) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + path);
            Intent talk = new Intent(Intent.ACTION_SEND);
            // The package comes from getDefaultSmsPackage, so on either API branch it may be null.
            talk.setPackage(getDefaultSmsPackage(mActivity));
            String mNameApp = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            // The same caption, "Created by " + app name + " :" + the store link built above, is
            // put both as "sms_body", which messaging apps read, and as EXTRA_TEXT for other
            // receivers.
            talk.putExtra("sms_body", "Created by " + mNameApp + " :" + link);
            talk.putExtra(Intent.EXTRA_TEXT, "Created by " + mNameApp + " :" + link);
            talk.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            talk.setType("image/*");
            talk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(talk, "Share photo to SMS"));

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install SMS app to use this function!");
        }
    }

    public void shareTwitter(Activity mActivity, String path) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + path);
            Intent talk = new Intent(Intent.ACTION_SEND);
            // Same intent layout as shareSMS, but pinned to a fixed package and without the
            // "sms_body" extra.
            talk.setPackage("com.twitter.android");
            String mNameApp = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            talk.putExtra(Intent.EXTRA_TEXT, "Created by " + mNameApp + " :" + link);
            talk.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            talk.setType("image/*");
            talk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(talk, "Share Photo to Twitter"));

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Twitter to use this function!");
        }
    }

    public void shareGooglePlus(Activity mActivity, String path) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + path);
            Intent talk = new Intent(Intent.ACTION_SEND);
            // Same layout as shareTwitter with another fixed package.
            talk.setPackage("com.google.android.apps.plus");
            String mNameApp = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            talk.putExtra(Intent.EXTRA_TEXT, "Created by " + mNameApp + " :" + link);
            talk.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            talk.setType("image/*");
            talk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(talk, "Share photo to Google+"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Google+ to use this function!");
        }
    }

    public void shareMessages(Activity mActivity, String path) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + path);
            Intent talk = new Intent(Intent.ACTION_SEND);
            // Same layout as shareTwitter with another fixed package.
            talk.setPackage("com.facebook.orca");
            String mNameApp = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            talk.putExtra(Intent.EXTRA_TEXT, "Created by " + mNameApp + " :" + link);
            talk.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            talk.setType("image/*");
            talk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(talk, "Share photo to Facebook Messenger"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install FB Messenger to use this function!");
        }
    }

    public void shareMore(Activity mActivity, String path) {
        // This method builds its message from the message_share string followed by the store link
        // and lets UtilLib do the actual sending; it does not call disableExposure here.
        String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
        String message =
                mActivity.getResources().getString(R.string.message_share) +
                        link;
        UtilLib.getInstance().shareImageAndText(mActivity,
                path,
                mActivity.getString(R.string.app_name),
                message);
    }
}
