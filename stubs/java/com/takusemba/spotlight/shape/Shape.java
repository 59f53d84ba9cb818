// Stand-in for com.takusemba.spotlight.shape.Shape of the spotlight tutorial library (not served by
// any registry), written from the callers in src/main/java.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The lit-up area of a tutorial spotlight: drawn around the target point with the animation's
 * current value, over getDuration() with getInterpolator().
 */
public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    long getDuration();

    TimeInterpolator getInterpolator();
}
