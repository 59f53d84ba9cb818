package g3.module.backgroundchanger.reskin.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that changes page only through the bottom bar: swiping is locked unless enabled. */
class LockableViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    var swipeable = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean = swipeable && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = swipeable && super.onInterceptTouchEvent(ev)
}
