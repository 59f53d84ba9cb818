package g3.phototexteditor.utils.photoeditor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import g3.phototexteditor.R;

/** Small view helpers of the app's screens: dp to px, a tap bounce, a slide, the one-time tutorial. */
public class ViewUtils {
    private static final String PREFS = "ViewUtils";

    public static float convertDpToPixel(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A short bounce of the view (shrinks and grows back), as feedback for a tap. */
    public static void scale(View view) {
        view.animate().cancel();
        view.setScaleX(0.85f);
        view.setScaleY(0.85f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    /** Moves the view down (or up) from from to to pixels, in ms milliseconds. */
    public static void translationY(View view, int ms, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(ms);
        animator.start();
    }

    /**
     * Shows the tutorial layout once per screen: the hand (viewTouch) is placed in the middle of
     * the screen width, above the ad area of the given height; a tap hides it for good.
     */
    public static void checkShowTutorial(Activity activity, RelativeLayout layoutTutorial, View viewTouch,
                                         int heightAds, int widthScreen) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "TUTORIAL_" + activity.getClass().getSimpleName();
        if (prefs.getBoolean(key, false)) {
            layoutTutorial.setVisibility(View.GONE);
            return;
        }
        layoutTutorial.setVisibility(View.VISIBLE);
        if (viewTouch != null) {
            viewTouch.setX(widthScreen / 2f - viewTouch.getWidth() / 2f);
            viewTouch.setTranslationY(-heightAds);
        }
        layoutTutorial.setOnClickListener(v -> {
            prefs.edit().putBoolean(key, true).apply();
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
