// Stand-in for com.github.florent37.viewanimator.ViewAnimator of the view-animation library
// (not served by any registry), written from the callers in src/main/java.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

/**
 * Runs the property animations an AnimationBuilder collected, all together, for the builder's
 * duration.
 */
public class ViewAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    ViewAnimator(List<Animator> animators, long duration) {
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
    }

    ViewAnimator startAnimation() {
        animatorSet.start();
        return this;
    }
}
