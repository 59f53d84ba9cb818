package g3.moduletextonphoto.view;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.takusemba.spotlight.shape.Shape;

import zensaria.util.L;

/**
 * Spotlight shape that lights a fixed rectangle, given in pixels by its top-left corner and size.
 */
public class MTRectangleShape implements Shape {
  private static final int PADDING = 10;
  private int width = 0;
  private int height = 0;
  private int left = 0;
  private int top = 0;

  /**
   * Constructor of the RectangleShape
   *
   * @param width width of the RectangleShape
   * @param height height of the RectangleShape
   * @param left horizontal point of the top-left point
   * @param top vertical point of the top-left point
   */
  public MTRectangleShape(int width, int height, int left, int top) {
    this.width = width;
    this.height = height;
    this.left = left;
    this.top = top;
  }

  /**
   * draws the rectangle, grown by PADDING on each side, on the Canvas
   * @param canvas canvas to draw
   * @param point target point (not used)
   * @param value animation value
   * @param paint Paint object for the spotlight
   */
  @Override
  public void draw(Canvas canvas, PointF point, float value, Paint paint) {
    // The rectangle grows by PADDING on every side: width 100, height 40, left 20, top 30 draws
    // from (10, 20) to (130, 80).
    canvas.drawRect(
        left - PADDING,
        top - PADDING,
        left + width + PADDING,
        top + height + PADDING,
        paint);
    // Logs every draw call together with the animation value.
    L.d("SHAPE_SHAPE", "VALUE: " + value + ";"+toString() );
  }

  @Override
  public String toString() {
    return "RectangleShape{" +
            "width=" + width +
            ", height=" + height +
            ", left=" + left +
            ", top=" + top +
            '}';
  }

  @Override
  public long getDuration() {
    // No animation time and no interpolator; draw does not use value for the rectangle's geometry
    // either.
    return 0;
  }

  @Override
  public TimeInterpolator getInterpolator() {
    return null;
  }

}
