/*
 * Fills in the text-tab variant of PortraitEditor. createPortrait records the three tab labels and
 * passes them, with the other screen views, to setUp. selectTab recolours those labels. Each of
 * the three adapter overrides builds an adapter and pairs it with a bound reference to one of that
 * adapter's position methods, so the caller gets both the adapter and a way to mark an item in it.
 * The cut-out person goes in through bitmapOrigin, which reads and writes the editor's person and
 * has no field of its own.
 */
package g3.module.libpotrait.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skyfishjy.library.RippleBackground
import g3.module.libpotrait.R
import g3.module.libpotrait.adapter.ColorPortraitAdapter
import g3.module.libpotrait.adapter.PortraitAdapter
import g3.module.libpotrait.adapter.RatioPortraitAdapter
import g3.module.libpotrait.data.entities.ColorData
import g3.module.libpotrait.data.entities.DataPortraitDetail
import g3.module.libpotrait.data.entities.RatioImage
import g3.module.libpotrait.ui.customview.PortraitDraw

/**
 * The portrait editor of PortraitActivity: text tabs and the plain adapters.
 */
class PortraitUtils(
    activity: Activity,
    cancelCutOut: () -> Unit,
    savePortrait: (Bitmap) -> Unit
) : PortraitEditor(activity, cancelCutOut, savePortrait) {

    /** The cut-out person; set before createPortrait. */
    var bitmapOrigin: Bitmap?
        get() = person
        set(value) {
            person = value
        }

    /**
     * Empty until createPortrait runs, so a selectTab call before then recolours nothing.
     */
    private var tabViews = emptyList<TextView>()

    fun createPortrait(
        imgBack: ImageView, txtPortrait: TextView, txtColor: TextView, rcPortrait: RecyclerView,
        rcColor: RecyclerView, rlPortraitDraw: RelativeLayout, portraitDraw: PortraitDraw,
        btnSave: LinearLayout, txtCrop: TextView, rcRatio: RecyclerView, icIntroduction: View,
        ripple: RippleBackground, rlIntroduction: RelativeLayout, rlTouchIntro: RelativeLayout,
        rlZoomTouch: RelativeLayout, btnStart: TextView, btnNext: TextView
    ) {
        // The order matters because selectTab compares against these indices: 0 is portrait, 1 is
        // colour and 2 is crop. For tab 1, only txtColor gets color_select_portrait and the other
        // two get color_white_portrait.
        tabViews = listOf(txtPortrait, txtColor, txtCrop)
        setUp(
            imgBack, tabViews, rcPortrait, rcColor, rlPortraitDraw, portraitDraw, btnSave, rcRatio,
            icIntroduction, ripple, rlIntroduction, rlTouchIntro, rlZoomTouch, btnStart, btnNext
        )
    }

    override fun selectTab(tab: Int) {
        tabViews.forEachIndexed { index, view ->
            view.setTextColor(
                activity.resources.getColor(if (index == tab) R.color.color_select_portrait else R.color.color_white_portrait)
            )
        }
    }

    override fun frameAdapter(
        list: ArrayList<DataPortraitDetail>,
        onClick: (Bitmap?, Int) -> Unit,
        onRandom: () -> Unit
    ) = PortraitAdapter(list, onClick, onRandom).let { it to it::checkBgPosition }

    override fun colorAdapter(
        list: ArrayList<ColorData>,
        onClick: (Int, String, String, Int, String, String, Int) -> Unit,
        onRandom: (Int) -> Unit
    ) = ColorPortraitAdapter(list, onClick, onRandom).let { it to it::checkBgPosition }

    override fun ratioAdapter(list: ArrayList<RatioImage>, onClick: (RatioImage, Int) -> Unit) =
        RatioPortraitAdapter(list).let {
            it.onItemClick = onClick
            // Unlike the other two adapters, this one takes its click callback through a property
            // rather than its constructor, and it is paired with setItemPlayingPosition instead of
            // checkBgPosition.
            it to it::setItemPlayingPosition
        }
}
