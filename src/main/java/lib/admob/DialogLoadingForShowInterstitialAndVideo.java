/*
 * Shows a full-screen loading dialog over an activity that cannot be canceled. The constructor
 * applies a no-action-bar theme, inflates the loading layout and sizes its root to the default
 * display's pixel size. onCreate then stretches the window and turns off canceling.
 */
package lib.admob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class DialogLoadingForShowInterstitialAndVideo extends Dialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stretches the dialog window to its parent in both directions, so the root layout sized
        // in the constructor has room to fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, //Controlling width and height.
                ViewGroup.LayoutParams.MATCH_PARENT);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;

        // Back presses and outside touches do not dismiss the dialog, so whoever shows it must
        // also close it.
        setCancelable(false);

    }

    public DialogLoadingForShowInterstitialAndVideo(@NonNull Activity activity) {
        super(activity, R.style.Theme_AppCompat_NoActionBar);
        setContentView(R.layout.layout_loading_for_show_interstitial_and_video);

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        LinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        // The root takes the display's full width and height in pixels, for example 1080 by 2340,
        // before the dialog is shown.
        layoutRoot.getLayoutParams().width = metrics.widthPixels;
        layoutRoot.getLayoutParams().height = metrics.heightPixels;
    }
}
