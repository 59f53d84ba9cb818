/*
 * Builds one item of a bottom bar by inflating item_bar into this LinearLayout and reading a
 * normal icon, a selected icon and a position string from the view's XML attributes. The position
 * picks the icon's size once, during construction. active and deActive switch the look between
 * selected and normal: the selected icon if one was given, otherwise a tint over the normal icon.
 */
package g3.module.motion.customview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import g3.module.motion.R
import kotlinx.android.synthetic.main.item_bar.view.*

class BottomBarItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var icon: Drawable? = null
    var iconSelected: Drawable? = null
    private var colorSelected = 0xFFFFCF72L

    init {
        inflate(context, R.layout.item_bar, this)
        // The TypedArray holds every attribute read below and has to stay open until recycle at
        // the end of init.
        val array = context.obtainStyledAttributes(attrs, R.styleable.item_bar_view, 0, 0)
        icon = array.getDrawable(R.styleable.item_bar_view_bar_icon)
        iconSelected = array.getDrawable(R.styleable.item_bar_view_bar_icon_selected)
        // The position is read as a string. A missing value (null) or anything other than "0" to
        // "3" leaves the icon at the size set in the layout.
        val position = array.getString(R.styleable.item_bar_view_position);
        itemIcon.setImageDrawable(icon)

        when (position) {
            "0" -> {
                setIconSize(R.dimen._30sdp, R.dimen._20sdp)
            }
            "1" -> {
                setIconSize(R.dimen._40sdp, R.dimen._20sdp)
            }
            "2" -> {
                setIconSize(R.dimen._40sdp, R.dimen._40sdp)
            }
            "3" -> {
                setIconSize(R.dimen._40sdp, R.dimen._40sdp)
            }
            else -> {
            }
        }
        array.recycle()
    }

    // Takes dimension resource IDs, not pixels. getDimension converts them to pixels and toInt
    // truncates, so 40.7px becomes 40. The existing layout params are edited in place.
    private fun setIconSize(with: Int, height: Int) {
        itemIcon.layoutParams.width = resources.getDimension(with).toInt()
        itemIcon.layoutParams.height = resources.getDimension(height).toInt()
    }

    fun active() {
        if (iconSelected != null) {
            itemIcon.setImageDrawable(iconSelected)
        } else {
            // SRC_ATOP paints the colour only over the icon's opaque pixels, so the icon's shape
            // stays visible.
            itemIcon.setColorFilter(Color.parseColor("#FF635F"), PorterDuff.Mode.SRC_ATOP)

        }
    }


    fun deActive() {
        // The tint must be cleared here, because active may have set it on the normal icon rather
        // than swapping drawables.
        itemIcon.clearColorFilter()
        itemIcon.setImageDrawable(icon)
    }

}
