// Stand-in for com.github.florent37.viewanimator.AnimationBuilder of the view-animation library
// (not served by any registry), written from the callers in src/main/java.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects property animations of some views: each property goes through the given values.
 * After dp(), translation values are in dp rather than pixels.
 */
public class AnimationBuilder {
    private static final long DEFAULT_DURATION = 300L;

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private boolean inDp;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    public AnimationBuilder dp() {
        inDp = true;
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values, false);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values, true);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values, true);
    }

    public AnimationBuilder scaleX(float... values) {
        return property("scaleX", values, false);
    }

    public AnimationBuilder scaleY(float... values) {
        return property("scaleY", values, false);
    }

    public AnimationBuilder scale(float... values) {
        scaleX(values);
        return scaleY(values);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * This starts only this builder's animations; the library also chains builders with
     * thenAnimate and andAnimate, which this stub lacks.
     */
    public ViewAnimator start() {
        return new ViewAnimator(animators, duration).startAnimation();
    }

    private AnimationBuilder property(String name, float[] values, boolean length) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            float[] v = values.clone();
            if (length && inDp) {
                float density = view.getResources().getDisplayMetrics().density;
                for (int i = 0; i < v.length; i++) {
                    v[i] *= density;
                }
            }
            animators.add(ObjectAnimator.ofFloat(view, name, v));
        }
        return this;
    }
}
