// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), which no registry here serves.
// The builder of one animation: each property call adds an ObjectAnimator over the given values for every view.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private boolean inDp;
    private long duration = 300;

    AnimationBuilder(View... views) {
        this.views = views;
    }

    /** The translations that follow are in dp. */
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

    public ViewAnimator start() {
        return new ViewAnimator(animators, duration).begin();
    }

    private AnimationBuilder property(String name, float[] values, boolean length) {
        for (View view : views) {
            if (view == null) continue;
            float[] v = values.clone();
            if (length && inDp) {
                float density = view.getResources().getDisplayMetrics().density;
                for (int i = 0; i < v.length; i++) v[i] *= density;
            }
            animators.add(ObjectAnimator.ofFloat(view, name, v));
        }
        return this;
    }
}
