// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), which no registry here serves.
// Only the members the code calls: ViewAnimator.animate(views) gives an AnimationBuilder whose property
// animations (alpha, translation, scale; in dp after dp()) run together for duration() once start() is called.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public class ViewAnimator {
    private final AnimatorSet set = new AnimatorSet();

    ViewAnimator(List<Animator> animators, long duration) {
        set.playTogether(animators);
        set.setDuration(duration);
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    ViewAnimator begin() {
        set.start();
        return this;
    }
}
