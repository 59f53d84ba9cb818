/*
 * A dismissible pinch hint whose seen flag lives in a private preferences file. show checks that
 * flag before making the view visible, and hideAndCache writes the flag before hiding. A press on
 * the view dismisses it in the same way. Drawing does not depend on that state.
 */
package g3.phototexteditor.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pinch-to-zoom hint over the photo: two finger marks on a dim veil. A touch or hideAndCache
 * dismisses it for good (remembered in the app's preferences); show() does nothing after that.
 */
public class TutPinchZoomOverlay extends View {
    private static final String PREFS = "TutPinchZoomOverlay";
    private static final String KEY_SEEN = "seen";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TutPinchZoomOverlay(Context context) {
        super(context);
    }

    public TutPinchZoomOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutPinchZoomOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        // The flag is read on every call, so after hideAndCache has run in any earlier session
        // this returns without touching visibility; show never hides the view itself.
        if (prefs().getBoolean(KEY_SEEN, false)) return;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Hides the hint and remembers that it was seen. */
    public void hideAndCache() {
        // apply updates the in-memory preferences at once and writes to disk later, so a show
        // right after this already reads true.
        prefs().edit().putBoolean(KEY_SEEN, true).apply();
        hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideAndCache();
            performClick();
        }
        // Returning false leaves the gesture unclaimed, so the rest of this touch is not delivered
        // here and goes to the views below.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.argb(110, 0, 0, 0));
        // The mark radius is a fourteenth of the shorter side: a 1080x1920 view gives r ≈ 77 px.
        float r = Math.min(getWidth(), getHeight()) / 14f;
        paint.setColor(Color.argb(200, 255, 255, 255));
        canvas.drawCircle(getWidth() * 0.4f, getHeight() * 0.45f, r, paint);
        canvas.drawCircle(getWidth() * 0.6f, getHeight() * 0.55f, r, paint);
    }
}
