/*
 * Shows photo-frame categories as a list, one full-width cover banner and name per row, and
 * reports taps back to the activity. Each row is a FrameHolder bound from arrData by position.
 * containerFrame sizes the image, builds the cover URL and loads it through ExtraUtils. It then
 * attaches the tap handler, which calls onItemFrameClick with the row's position and item.
 */
package g3.phototexteditor.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import g3.phototexteditor.R
import g3.phototexteditor.activity.PhotoFrameActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_frame_category_reskin.*

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin
import lib.mylibutils.model.PhotoFrames

import zensaria.util.ExtraUtils
import zensaria.util.SCREEN

class FrameCategoryReskinAdapter(
        private val photoFrameActivity: PhotoFrameActivity,
        private val arrData: List<PhotoFrames>,
        private val onItemFrameClick: (Int, PhotoFrames) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = "FrameCategoryAdapter"
    }

    private fun displayFrame(url: String, target: ImageView?) {
        ExtraUtils.displayImage(photoFrameActivity, target, url)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(photoFrameActivity).inflate(R.layout.item_frame_category_reskin, parent, false)
        return FrameHolder(itemView)
    }

    /**
     * onCreateViewHolder returns only FrameHolder, so the when always takes this branch; any other
     * holder type would be left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val frames = arrData[position]
        when (holder) {
            is FrameHolder -> holder.containerFrame(frames, position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    inner class FrameHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerFrame(item: PhotoFrames, position: Int) {
            imgCateFrame.layoutParams.width = SCREEN.width
            // keep the 1920x640 cover ratio
            val des = 1920
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080 * 640 / 1920 = 360 px tall.
            val desH = SCREEN.width * 640 / des
            imgCateFrame.layoutParams.height = desH

            val link = item.startLink
            val cover = item.cover
            // The cover URL is startLink, then folder, then %2F (a percent-encoded slash) and the
            // cover name, followed by fixed query parameters.
            val imgCategory = link + item.folder + "%2F" + cover + "?alt=media&token=YOUR_STORAGE_TOKEN"
            displayFrame(imgCategory, imgCateFrame)
            text_category_name.text = item.name
            listener(item, position)
        }

        private fun listener(item: PhotoFrames, position: Int) {
            // The callback captures the position and item from this bind, so a recycled view
            // reports whatever it was last bound to.
            UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View, event: MotionEvent) {
                    onItemFrameClick.invoke(position, item)
                }
            })
        }
    }
}
