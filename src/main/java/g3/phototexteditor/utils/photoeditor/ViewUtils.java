package g3.phototexteditor.utils.photoeditor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import zensaria.util.SharePrefUtils;

/** View helpers of the app screens: the gallery's tutorial, its action bar and button feedback. */
public class ViewUtils {
    private static final String KEY_TUTORIAL_GALLERY = "KEY_SHOW_TUTORIAL_GALLERY";

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Moves the view from one vertical offset to another over duration ms. */
    public static void translationY(View view, int duration, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(duration);
        animator.start();
    }

    /** A short press-down-and-back pulse on a tapped button. */
    public static void scale(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    /**
     * The first time the gallery shows photos, the tutorial layer (long-press to select) is shown
     * below the ad of the given height; a touch on its touch view hides it for good.
     */
    public static void checkShowTutorial(Activity activity, RelativeLayout layoutTutorial, View viewTouch, int heightAd, int widthScreen) {
        if (SharePrefUtils.getBoolean(KEY_TUTORIAL_GALLERY, false)) {
            layoutTutorial.setVisibility(View.GONE);
            return;
        }
        layoutTutorial.setPadding(0, heightAd, 0, 0);
        layoutTutorial.setVisibility(View.VISIBLE);
        viewTouch.setOnClickListener(v -> {
            SharePrefUtils.putBoolean(KEY_TUTORIAL_GALLERY, true);
            layoutTutorial.setVisibility(View.GONE);
        });
    }
}
