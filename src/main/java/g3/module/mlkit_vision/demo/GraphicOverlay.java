package g3.module.mlkit_vision.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn over the camera preview. Its graphics give positions in the camera image's pixels and turn
 * them into the view's with translateX/translateY/scale; with no camera pipeline in the code to give the
 * image's size, the two are the same.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Graphic {
        public Graphic(GraphicOverlay overlay) {
        }

        public abstract void draw(Canvas canvas);

        public float scale(float imagePixels) {
            return imagePixels;
        }

        public float translateX(float x) {
            return scale(x);
        }

        public float translateY(float y) {
            return scale(y);
        }
    }
}
