/*
 * Static helpers for an Android activity: runtime permission checks and requests from API 23,
 * confirm dialogs for denied permissions and updates, locale and version lookups, and view and
 * drawable utilities. requestAllPermission uses addPermission to collect the missing permissions,
 * then asks for them in one request under REQUEST_CODE_ASK_PERMISSIONS.
 */
package g3.phototexteditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import g3.phototexteditor.dialog.CommonDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zensaria.util.ExtraUtils;
import zensaria.util.L;

public class AppUtils {

  /**
   * Request code sent with the batch request from requestAllPermission, so the activity's
   * permission result callback can tell that batch apart.
   */
  public static final int REQUEST_CODE_ASK_PERMISSIONS = 1000;

  /**
   * Returns true when the platform is below API 23 or the wallpaper, write-storage and
   * read-storage permissions are all granted. Otherwise it asks for every missing one in a single
   * request and returns false, leaving the outcome to the activity's result callback.
   */
  public static boolean requestAllPermission(final Activity mActivity) {
    if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
      List<String> permissionsNeeded = new ArrayList<>();
      List<String> permissionsList = new ArrayList<>();

      if (!addPermission(mActivity, permissionsList, Manifest.permission.SET_WALLPAPER)) {
        permissionsNeeded.add("SET_WALLPAPER");
      }
      if (!addPermission(mActivity, permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
      }
      if (!addPermission(mActivity, permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        permissionsNeeded.add("READ_EXTERNAL_STORAGE");
      }

      if (permissionsList.size() > 0) {
        mActivity.requestPermissions(permissionsList.
                    toArray(new String[permissionsList.size()]),
            REQUEST_CODE_ASK_PERMISSIONS);
        return false;
      }
    }
    return true;
  }

  /**
   * Adds the permission to the list whenever it is not granted. Returns false only when it is
   * missing and the platform says no rationale should be shown, which is also the case before the
   * user has ever been asked. A granted permission, or a missing one that needs a rationale,
   * returns true.
   */
  public static boolean addPermission(Activity activity, List<String> permissionsList,
      String permission) {

    if (activity.checkSelfPermission(permission)
        != PackageManager.PERMISSION_GRANTED) {
      permissionsList.add(permission);
      // Check for Rationale Option
      if (!activity.shouldShowRequestPermissionRationale(permission)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Asks for a single permission under the caller's request code. Below API 23 it does nothing,
   * since permissions are granted at install time there.
   */
  public static void requestPermission(final Activity mActivity, final String permission,
      final int REQUEST_CODE) {
    if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.M) {
      List<String> permissions = new ArrayList<>();
      permissions.add(permission);
      mActivity.requestPermissions(permissions.
              toArray(new String[permissions.size()]),
          REQUEST_CODE);
    }
  }

  /**
   * Below API 23 every permission counts as allowed; from API 23 the result reflects the current
   * runtime grant.
   */
  public static boolean isPermissionAllow(Activity mActivity, String permission) {
    if (ExtraUtils.getCurrentSdkVersion() < Build.VERSION_CODES.M) {
      return true;
    }
    return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static void openListApp(Context context) {

  }

  public static void openRateApp(Context context) {
    ExtraUtils.openMarket(context,context.getPackageName());
  }

  public static void startTaskService(Context context, long second) {

  }

  public static void showDenyDialog(final Activity activity, DialogInterface.OnClickListener onYes) {
    showDenyDialog(activity, onYes, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        activity.finish();
      }
    });
  }

  /**
   * Settings opens this app's system settings page, where a permission blocked from further
   * prompts can be granted by hand; Cancel closes the activity.
   */
  public static void showRememberDialog(final Activity activity) {
    showRememberDialog(activity, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        ExtraUtils.openAppSettings(activity, activity.getPackageName());
      }
    }, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        activity.finish();
      }
    });
  }

  public static void showDenyDialog(final Activity activity, DialogInterface.OnClickListener onYes,
      DialogInterface.OnClickListener onNo) {
    CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied,
        "Retry","Cancel",
        onYes, onNo);
  }

  public static void showRememberDialog(final Activity activity,
      DialogInterface.OnClickListener onSetting, DialogInterface.OnClickListener onCancel) {
    CommonDialog.showDialogConfirm(activity, R.string.message_permission_denied_remember,
        "Settings","Cancel",
        onSetting, onCancel);
  }

  public static void showUpdateDialog(final Activity activity, DialogInterface.OnClickListener onClickUpdate,
      DialogInterface.OnClickListener onClickLater) {
    CommonDialog.showDialogConfirm(activity, R.string.message_update_new_version_app,
        "Update","Cancel",
        onClickUpdate, onClickLater);
  }

  public static void showForceUpdateDialog(final Activity activity,
      DialogInterface.OnClickListener onClick) {
    CommonDialog.showInfoDialog(activity, R.string.message_update_new_version_app,
            "Update",
        onClick);
  }

  /**
   * Compares only the language code of the default locale, so both vi_VN and a bare vi match, with
   * case ignored.
   */
  public static boolean isLocaleVn() {
    String lang = getCurrentLocale();
    return lang.equalsIgnoreCase("vi");
  }

  public static String getCurrentLocale() {
    Locale currentLocale = Locale.getDefault();
    return currentLocale.getLanguage();
  }

  public static int getVersionCode() {
    return BuildConfig.VERSION_CODE;
  }

  /**
   * Reads the framework's navigation_bar_height dimension by name. getIdentifier returns 0 when
   * the platform lacks it, and the method then returns 0.
   */
  public static int getNavigateBarHeight(Context context) {
    int result = 0;
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Best-effort alpha, 0 to 255, of a drawable. Colour and bitmap drawables report their real
   * alpha, and rotate and scale wrappers recurse into their child. Every other type, including
   * null, reports fully opaque 255.
   */
  public static int getAlphaCompat(Drawable drawable) {
    if (drawable instanceof ColorDrawable) {
      // The unsigned shift keeps the top byte of the ARGB colour non-negative: 0x80FF0000 gives
      // 128, where a signed shift would give -128.
      return ((ColorDrawable) drawable).getColor() >>> 24;
    }

    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getPaint().getAlpha();
    }

    if (drawable instanceof RotateDrawable) {
      return getAlphaCompat(((RotateDrawable) drawable).getDrawable());
    }

    if (drawable instanceof ScaleDrawable) {
      return getAlphaCompat(((ScaleDrawable) drawable).getDrawable());
    }

    if (drawable instanceof ClipDrawable
        || drawable instanceof ShapeDrawable
        || drawable instanceof DrawableContainer
    ) {
      return 255;
    }

    if (drawable instanceof GradientDrawable) {
      return 255;
    }

    return 255;
  }

  /**
   * Asks the media scanner to index the file at the given path so gallery apps list it. The
   * broadcast reports nothing back.
   */
  public static void addPhotoToGallery(Context context, String path) {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(new File(path));
    mediaScanIntent.setData(contentUri);
    context.sendBroadcast(mediaScanIntent);
  }

  /**
   * Renders the view at its current laid-out size into a new ARGB_8888 bitmap, background first
   * and then the view itself. Returns null for a null view, or when createBitmap rejects a zero
   * width or height, as happens before layout.
   */
  public static Bitmap saveViewToBitmap(View view) {
    if (view == null) {
      return null;
    }
    try {
      Bitmap v = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(v);
      Drawable backgroundDrawable = view.getBackground();
      if (backgroundDrawable != null) {
        backgroundDrawable.draw(c);
      } else {
        c.drawColor(0);
      }
      view.draw(c);
      return v;
    } catch (IllegalArgumentException ex) {
      return null;
    }
  }

  /**
   * Base64-encodes the SHA digest of each signing certificate and logs it. With several signatures
   * the loop overwrites the value, so the last one is returned. A lookup or digest failure returns
   * the empty string.
   */
  public static String genKeyHashFacebook(Activity activity) {
    String value = "";
    try {
      PackageInfo info;
      info = activity
          .getPackageManager()
          .getPackageInfo(
              activity.getPackageName(),
              PackageManager.GET_SIGNATURES);
      for (Signature signature : info.signatures) {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        value = Base64.encodeToString(md.digest(), Base64.DEFAULT);
        L.d("KeyHashFacebook:", value);
      }
    } catch (PackageManager.NameNotFoundException e) {

    } catch (NoSuchAlgorithmException e) {

    }
    return value;
  }
}
