package g3.module.backgroundchanger.reskin.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One tab of the bottom bar: the active tab is shown selected and opaque, the others dimmed. */
class BgChangeBottomBarItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        isClickable = true
        deActive()
    }

    fun active() {
        isSelected = true
        alpha = 1f
    }

    fun deActive() {
        isSelected = false
        alpha = 0.5f
    }
}
