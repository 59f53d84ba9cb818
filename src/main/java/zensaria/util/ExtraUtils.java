package zensaria.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import zensaria.myinterface.IOnResourceReady;

/**
 * Static helpers: files, bitmaps, image loading, screen, permissions and intents to other apps.
 */
public class ExtraUtils {
    private static final String TAG = "ExtraUtils";

    // ---------------------------------------------------------------- files and bitmaps

    /**
     * Creates the folder and its missing parents; true when it exists afterwards.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapToPNG(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes the bitmap to path at full quality, creating the folder; false (and no file left
     * behind) when it cannot be written.
     */
    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            L.e(TAG, "saveBitmap " + path + ": " + e);
            saved = false;
        }
        if (!saved) {
            file.delete();
        }
        return saved;
    }

    /**
     * Tells the media store that the file at path was added, changed or deleted.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * The bitmap turned upright as the EXIF orientation of the photo at path (a file path or a
     * file:// uri) says; the bitmap itself when the file has no orientation or cannot be read.
     */
    public static Bitmap autoRotateBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        int degrees;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The drawable's bitmap, or the drawable drawn at its own size (1x1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }

    // ---------------------------------------------------------------- image loading

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /**
     * Loads the image at uri (file, content or file:///android_asset/ uri) and hands the bitmap to
     * the listener on the main thread.
     */
    public static void displayImage(Context context, Uri uri, IOnResourceReady listener) {
        loadBitmap(context, uri, listener);
    }

    /**
     * Downloads the image at url and hands the bitmap to the listener on the main thread.
     */
    public static void downloadImage(Context context, String url, IOnResourceReady listener) {
        loadBitmap(context, url, listener);
    }

    private static void loadBitmap(Context context, Object model, final IOnResourceReady listener) {
        Glide.with(context).asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.OnResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                listener.onLoadCleared();
            }
        });
    }

    // ---------------------------------------------------------------- screen and views

    /**
     * Metrics of the whole display.
     */
    public static DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Metrics of the display the activity is shown on.
     */
    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    // ---------------------------------------------------------------- device

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * True when the device's language is Vietnamese.
     */
    public static boolean isLocaleVn() {
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    // ---------------------------------------------------------------- permissions

    public static boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission; the answer comes to the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Explains that the permission was refused; the positive button is "Retry".
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        showConfirm(activity, R.string.zensaria_message_permission_denied, R.string.zensaria_button_retry, onRetry, onCancel);
    }

    /**
     * Explains that the permission was refused for good, so it must be given in the app settings;
     * the positive button is "Settings".
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        showConfirm(activity, R.string.zensaria_message_permission_denied_remember, R.string.zensaria_button_settings,
                onSettings, onCancel);
    }

    private static void showConfirm(Activity activity, int messageRes, int positiveRes,
                                    DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positiveRes, onPositive)
                .setNegativeButton(R.string.zensaria_button_cancel, onNegative)
                .show();
    }

    // ---------------------------------------------------------------- other apps

    /**
     * The system settings page of the app packageName (where permissions are given).
     */
    public static void openAppSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        startActivity(activity, intent);
    }

    public static void openBrowser(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The store page of packageName: the store app, or its web page when there is no store app.
     */
    public static void openMarket(Context context, String packageName) {
        openStore(context, "details?id=" + packageName);
    }

    /**
     * Opens "market://<path>" in the store app, or the same page on the store's web site.
     */
    static void openStore(Context context, String path) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + path)));
        }
    }

    /**
     * A mail to the developer at email about the app packageName.
     */
    public static void feedBack(Context context, String email, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + packageName);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "No app for " + intent);
        }
    }
}
