/*
 * A text view that reports a measured width one tenth larger than the normal measurement and
 * leaves the height unchanged.
 */
package g3.movepic.module.openapp.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ItalicTextView extends AppCompatTextView {
    public ItalicTextView(Context context) {
        super(context);
    }

    public ItalicTextView(Context context, AttributeSet
            attrs) {
        super(context, attrs);
    }

    public ItalicTextView(Context context, AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The extra width is truncated to an int, so a measured width of 205 becomes 205 + 20 =
        // 225, even if that exceeds the width spec.
        setMeasuredDimension(measuredWidth + (int) (measuredWidth * 0.1f),
                getMeasuredHeight());
    }
}
