package g3.phototexteditor.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The editor's frame overlay: an image view that tells the height it was laid out with. */
public class FrameView extends AppCompatImageView {
    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The laid-out height; 0 before the first layout. */
    public int getHeightFrameView() {
        return getHeight();
    }
}
