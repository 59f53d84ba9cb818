package g3.phototexteditor.utils.photoeditor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import g3.phototexteditor.R;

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

    /** Marks an editor tab as selected: its highlight shows, its title takes the accent colour, its icon is drawable. */
    public static void selectTab(View background, Context context, TextView title, ImageView icon, int drawable) {
        background.setVisibility(View.VISIBLE);
        title.setTextColor(ContextCompat.getColor(context, R.color.color_512967));
        icon.setImageResource(drawable);
    }

    /** Marks an editor tab as not selected: no highlight, a grey title, icon drawable. */
    public static void unSelectTab(View background, Context context, TextView title, ImageView icon, int drawable) {
        background.setVisibility(View.INVISIBLE);
        title.setTextColor(ContextCompat.getColor(context, R.color.color_95A0A9));
        icon.setImageResource(drawable);
    }

    /** The first tab button takes the selected background; the three others lose theirs. */
    public static void unSelectBackgroundTab(View selected, View other1, View other2, View other3, Context context) {
        selected.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_tab_selected));
        other1.setBackground(null);
        other2.setBackground(null);
        other3.setBackground(null);
    }
}
