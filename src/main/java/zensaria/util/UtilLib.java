package zensaria.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Random;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;

/**
 * The app's everyday helpers: background work, the main thread, the loading dialogs, bitmaps,
 * touch effects on buttons, the network and other apps.
 */
public class UtilLib {
    private static final String TAG = "UtilLib";
    private static final float SCALE_PRESSED = 0.9f;
    private static final float ALPHA_PRESSED = 0.5f;

    private static UtilLib sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private Dialog mLoadingDialog;
    private Dialog mDownloadDialog;
    /**
     * The view being pressed through a "NotOther" touch helper; others ignore touches meanwhile.
     */
    private View mTouchedView;

    public static synchronized UtilLib getInstance() {
        if (sInstance == null) {
            sInstance = new UtilLib();
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- threads

    /**
     * Runs the work on a background thread, then its onCompleted on the main thread.
     */
    public void doBackGround(IDoBackGround doBackGround) {
        new AsyncTaskLoader(doBackGround).execute();
    }

    /**
     * As doBackGround(IDoBackGround); the started loader is handed to callBack, to be cancelled
     * later.
     */
    public void doBackGround(IDoBackGround doBackGround, IGetAsyncTaskLoader callBack) {
        callBack.OnAsyncCallBackReady(new AsyncTaskLoader(doBackGround).execute());
    }

    public void doBackGround(IDoBackGround doBackGround, AsyncTaskLoader.ITaskLoader callBack) {
        callBack.gettask(new AsyncTaskLoader(doBackGround).execute());
    }

    /**
     * Posts the work to the main thread (it runs after the current main-thread work).
     */
    public void handlerDoWork(final IHandler handler) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        });
    }

    public void handlerDelay(Runnable runnable, long delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    // ---------------------------------------------------------------- loading dialogs

    /**
     * A spinner over the activity until hideLoading().
     */
    public void showLoading(Activity activity) {
        showLoadingWithMessage(activity, null);
    }

    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        mLoadingDialog = createLoadingDialog(activity, message, false);
        showDialog(activity, mLoadingDialog);
    }

    public void hideLoading() {
        dismiss(mLoadingDialog);
        mLoadingDialog = null;
    }

    /**
     * A download bar over the activity, moved by updateDialogProgress, until hideLoadingDownload().
     */
    public void showLoadingProgress(Activity activity) {
        hideLoadingDownload();
        mDownloadDialog = createLoadingDialog(activity, null, true);
        showDialog(activity, mDownloadDialog);
    }

    /**
     * @param progress percent downloaded, 0 to 100.
     */
    public void updateDialogProgress(int progress) {
        if (mDownloadDialog == null) {
            return;
        }
        ((ProgressBar) mDownloadDialog.findViewById(R.id.zensaria_loading_progress)).setProgress(progress);
        ((TextView) mDownloadDialog.findViewById(R.id.zensaria_loading_message)).setText(progress + "%");
    }

    public void hideLoadingDownload() {
        dismiss(mDownloadDialog);
        mDownloadDialog = null;
    }

    private static Dialog createLoadingDialog(Activity activity, String message, boolean withProgress) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zensaria_dialog_loading);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView text = dialog.findViewById(R.id.zensaria_loading_message);
        if (withProgress) {
            dialog.findViewById(R.id.zensaria_loading_spinner).setVisibility(View.GONE);
            dialog.findViewById(R.id.zensaria_loading_progress).setVisibility(View.VISIBLE);
            text.setText("0%");
        } else if (message != null) {
            text.setText(message);
        } else {
            text.setVisibility(View.GONE);
        }
        return dialog;
    }

    private static void showDialog(Activity activity, Dialog dialog) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its activity's window is already gone.
                L.e(TAG, "dismiss: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- bitmaps

    /**
     * The bitmap scaled to newWidth x newHeight (note: the height comes first).
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * The bitmap turned clockwise by degrees; a turn by other than a multiple of 90 gives a larger
     * bitmap holding the whole turned picture.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, (float) degrees);
    }

    /**
     * @return a number from min up to, not including, max.
     */
    public int getRandomIndex(int min, int max) {
        return min + mRandom.nextInt(max - min);
    }

    // ---------------------------------------------------------------- touch effects

    /**
     * The view shrinks while pressed; a press released on it is a click.
     */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, true, false);
    }

    /**
     * As setOnCustomTouchViewScale, and no other such view takes a touch while this one is
     * pressed (no double actions from two fingers).
     */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, true, true);
    }

    /**
     * The view fades while pressed; otherwise as setOnCustomTouchViewScaleNotOther.
     */
    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, false, true);
    }

    private void setOnCustomTouch(View view, final OnCustomClickListener listener, final boolean scale,
                                  final boolean notOther) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther && mTouchedView != null && mTouchedView != v) {
                            return false;
                        }
                        mTouchedView = notOther ? v : mTouchedView;
                        setPressedEffect(v, scale, true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        setPressedEffect(v, scale, isInside(v, event));
                        return true;
                    case MotionEvent.ACTION_UP:
                        release(v);
                        if (isInside(v, event) && listener != null) {
                            listener.OnCustomClick(v, event);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        release(v);
                        return true;
                    default:
                        return true;
                }
            }

            private void release(View v) {
                setPressedEffect(v, scale, false);
                if (mTouchedView == v) {
                    mTouchedView = null;
                }
            }
        });
        // A click that comes without a touch (accessibility, performClick) is passed on too, with
        // a release in the middle of the view as its event.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                        v.getWidth() / 2f, v.getHeight() / 2f, 0);
                listener.OnCustomClick(v, event);
                event.recycle();
            }
        });
    }

    private static boolean isInside(View v, MotionEvent event) {
        return new Rect(0, 0, v.getWidth(), v.getHeight()).contains((int) event.getX(), (int) event.getY());
    }

    private static void setPressedEffect(View v, boolean scale, boolean pressed) {
        if (scale) {
            v.setScaleX(pressed ? SCALE_PRESSED : 1f);
            v.setScaleY(pressed ? SCALE_PRESSED : 1f);
        } else {
            v.setAlpha(pressed ? ALPHA_PRESSED : 1f);
        }
    }

    // ---------------------------------------------------------------- network and other apps

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean appInstalledOrNot(String packageName, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The store page of the app packageName.
     */
    public void showDetailApp(Context context, String packageName) {
        if (context != null) {
            ExtraUtils.openMarket(context, packageName);
        }
    }

    /**
     * The developer's page on the store, by its id, or a search for the developer's name when there
     * is no id.
     */
    public void nextMyListAppOnGooglePlay(Activity activity, String nameDeveloper, String idPageDeveloper) {
        if (ExtraUtils.isBlank(idPageDeveloper)) {
            ExtraUtils.openStore(activity, "search?q=pub:" + Uri.encode(nameDeveloper));
        } else {
            ExtraUtils.openStore(activity, "dev?id=" + idPageDeveloper);
        }
    }

    /**
     * Offers the photo at path with the text to the apps that share images.
     */
    public void shareImageAndText(Activity activity, String path, String title, String text) {
        File file = new File(path);
        String authority = activity.getPackageName() + ".fileprovider";
        Uri uri = Uri.fromFile(file);
        if (activity.getPackageManager().resolveContentProvider(authority, 0) != null) {
            try {
                uri = FileProvider.getUriForFile(activity, authority, file);
            } catch (IllegalArgumentException e) {
                // The app's file provider does not cover this folder: the file uri stays.
                L.e(TAG, "shareImageAndText: " + e);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ("file".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file uri may leave the app only with StrictMode's death on exposure off, as in Share.
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                L.e(TAG, "shareImageAndText: " + e);
            }
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    // ---------------------------------------------------------------- permissions

    public boolean isPermissionAllow(Activity activity, String permission) {
        return ExtraUtils.isPermissionAllow(activity, permission);
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ExtraUtils.requestPermission(activity, permission, requestCode);
    }
}
