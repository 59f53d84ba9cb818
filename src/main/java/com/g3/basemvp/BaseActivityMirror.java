/*
 * Base activity that inflates a layout supplied by a subclass, then hands off to the subclass's
 * initData. It ties an optional presenter to the lifecycle and wraps runtime-permission requests
 * and checks. onCreate runs Screen.init, the layout step and initData in that order, so initData
 * can already find views. If a subclass assigns mPresenter, the presenter is subscribed in each
 * onStart and unsubscribed in onDestroy.
 */
package com.g3.basemvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.g3.basemvp.utils.Screen;

public abstract class BaseActivityMirror<K extends BasePresenter> extends AppCompatActivity {

    /**
     * Request codes for requestPermission; Android passes the same number back to
     * onRequestPermissionsResult with the outcome.
     */
    protected static final int PERMISSION_READ_EXTERNAL_STORAGE = 1;
    protected static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    private Activity mCurrentActivity;

    protected K mPresenter;


    /**
     * Layout resource that onCreate inflates; returning -1 skips setContentView so the subclass
     * can set content another way.
     */
    protected abstract int getIdLayout();

    protected abstract void initData();

    protected void requestPermission(final String permission, int stringOnReid, final int requestCode) {
        requestPermission(permission, getString(stringOnReid), requestCode);
    }

    /**
     * The platform asks for a rationale after the user has denied this permission before; in that
     * case a dialog comes first, OK then makes the same request and Cancel drops it. In every
     * other case the request goes straight out.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_request)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivityMirror.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.txt_cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Returns true on devices below Android 6.0, where permissions are granted at install; on
     * newer devices it picks the check by the app's target SDK.
     */
    public boolean checkSelfPermission(Context context,String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays 1 if the package lookup fails, which sends the check down the
            // PermissionChecker path.
            int targetSdkVersion = 1;
            try {
                final PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result =  context.checkSelfPermission(permission ) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    public void showToast(String s) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentActivity = this;
        Screen.init(this);
        initDataBinder();
        initData();
    }

    protected void initDataBinder() {
        // getIdLayout is called twice here, so it must return the same value each time.
        if (getIdLayout() != -1) {
            setContentView(getIdLayout());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from unSubscribe are caught and printed, so the rest of activity teardown still
        // runs.
        try {
            if (mPresenter != null) {
                mPresenter.unSubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so after each onStop and onStart cycle subscribe is called again,
        // while unSubscribe runs only in onDestroy.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
