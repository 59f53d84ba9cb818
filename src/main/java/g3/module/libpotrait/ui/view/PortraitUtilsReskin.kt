/*
 * Fills in the icon-and-text variant of PortraitEditor. createPortrait keeps each tab's icon and
 * title in two parallel lists and stores the ad container on the editor. It then passes the three
 * tab containers and the other views to setUp, and finally calls hideProgress. selectTab tints the
 * icon and title of the chosen index with one colour and all the rest with another. The adapter
 * overrides mirror PortraitUtils but build the reskinned adapters, and the person is stored
 * through setBitmapOrigin.
 */
package g3.module.libpotrait.ui.view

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
import g3.module.libpotrait.adapter.ColorPortraitReskinAdapter
import g3.module.libpotrait.adapter.PortraitReskinAdapter
import g3.module.libpotrait.adapter.RatioPortraitReskinAdapter
import g3.module.libpotrait.data.entities.ColorData
import g3.module.libpotrait.data.entities.DataPortraitDetail
import g3.module.libpotrait.data.entities.RatioImage
import g3.module.libpotrait.ui.PortraitEditor
import g3.module.libpotrait.ui.customview.PortraitDraw

/**
 * The portrait editor of PortraitReskinActivity: icon-and-text tabs, the reskinned adapters, and
 * the screen's ad slot, which moves into the exit dialog while it is open.
 */
class PortraitUtilsReskin(
    activity: Activity,
    cancelCutOut: () -> Unit,
    savePortrait: (Bitmap) -> Unit,
    private val hideProgress: () -> Unit
) : PortraitEditor(activity, cancelCutOut, savePortrait) {

    /**
     * Parallel to tabTexts: selectTab walks the indices of this list and reads tabTexts at the
     * same index, so both lists must hold the same number of entries. createPortrait gives each of
     * them three.
     */
    private var tabIcons = emptyList<ImageView>()
    private var tabTexts = emptyList<TextView>()

    fun setBitmapOrigin(bitmap: Bitmap) {
        person = bitmap
    }

    fun createPortrait(
        imgBack: View, txtPortrait: LinearLayout, txtColor: LinearLayout, rcPortrait: RecyclerView,
        rcColor: RecyclerView, rlPortraitDraw: RelativeLayout, portraitDraw: PortraitDraw,
        btnSave: LinearLayout, txtCrop: LinearLayout, rcRatio: RecyclerView, icIntroduction: View,
        ripple: RippleBackground, rlIntroduction: RelativeLayout, rlTouchIntro: RelativeLayout,
        rlZoomTouch: RelativeLayout, btnStart: TextView, btnNext: TextView,
        imgPortrait: ImageView, txtPortraitTitle: TextView, imgColor: ImageView, txtColorTitle: TextView,
        imgRatio: ImageView, txtRatioTitle: TextView, layoutAds: LinearLayout
    ) {
        // Index 0 is portrait, 1 is colour and 2 is ratio, the same order as the containers passed
        // to setUp.
        tabIcons = listOf(imgPortrait, imgColor, imgRatio)
        tabTexts = listOf(txtPortraitTitle, txtColorTitle, txtRatioTitle)
        this.layoutAds = layoutAds
        setUp(
            imgBack, listOf(txtPortrait, txtColor, txtCrop), rcPortrait, rcColor, rlPortraitDraw, portraitDraw,
            btnSave, rcRatio, icIntroduction, ripple, rlIntroduction, rlTouchIntro, rlZoomTouch, btnStart, btnNext
        )
        // Called only once setUp has returned, and again on every call of createPortrait.
        hideProgress()
    }

    override fun selectTab(tab: Int) {
        for (index in tabIcons.indices) {
            // Example: tab 2 gives c_B97AE7 to imgRatio and txtRatioTitle and color_85919B to the
            // other four views. A tab outside 0..2 greys all six.
            val color = activity.resources.getColor(if (index == tab) R.color.c_B97AE7 else R.color.color_85919B)
            tabIcons[index].setColorFilter(color)
            tabTexts[index].setTextColor(color)
        }
    }

    override fun frameAdapter(
        list: ArrayList<DataPortraitDetail>,
        onClick: (Bitmap?, Int) -> Unit,
        onRandom: () -> Unit
    ) = PortraitReskinAdapter(list, onClick, onRandom).let { it to it::checkBgPosition }

    override fun colorAdapter(
        list: ArrayList<ColorData>,
        onClick: (Int, String, String, Int, String, String, Int) -> Unit,
        onRandom: (Int) -> Unit
    ) = ColorPortraitReskinAdapter(list, onClick, onRandom).let { it to it::checkBgPosition }

    override fun ratioAdapter(list: ArrayList<RatioImage>, onClick: (RatioImage, Int) -> Unit) =
        RatioPortraitReskinAdapter(list).let {
            it.onItemClick = onClick
            it to it::setItemPlayingPosition
        }
}
