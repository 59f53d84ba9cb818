/*
 * Lays out frame categories for the creative screen as cover thumbnails whose height is computed
 * from the screen width, and forwards taps to the activity. onBindViewHolder hands each
 * ListPhotoFrame to FrameHolder.containerFrame. containerFrame builds the cover URL, sizes the
 * image and loads it with Glide. It then registers the tap callback, which invokes
 * onItemFrameClick with the bound position and item.
 */
package g3.phototexteditor.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.phototexteditor.R
import g3.phototexteditor.activity.PhotoCreativeActivity
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_frame_category_creative.*

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

import zensaria.util.ExtraUtils

class FrameCreativeCategoryReskinAdapter(private val photoFrameActivity: PhotoCreativeActivity,
                                         private val arrData: List<ListPhotoFrame>,
                         private val onItemFrameClick: (Int, ListPhotoFrame) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = "FrameCategoryAdapter"
    }

    private fun displayFrame(url: String, target: ImageView?) {
        ExtraUtils.displayImage(photoFrameActivity, target, url)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(photoFrameActivity).inflate(R.layout.item_frame_category_creative, parent, false)
        return FrameHolder(itemView)
    }

    /**
     * Only FrameHolder is ever created here, so every bound holder goes through containerFrame.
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

        fun containerFrame(item: ListPhotoFrame, position: Int) {
            // The path places a fixed Cover segment between the folder and the cover name, each
            // joined by the percent-encoded slash %2F.
            var url="${item.startLink}${item.folder}%2F${"Cover"}%2F${item.cover}?alt=media&token=YOUR_STORAGE_TOKEN"
            Log.d("containerFrame","link="+url)
            // two columns, height follows the cover aspect ratio
            var x: Int = ExtraUtils.getDisplayInfo().widthPixels/2-dpToPx(32,itemView.context)
            // Only the height is set; the width comes from the layout. Continuing the example, 444
            // / 1.2533333 truncates to 354 px.
            var h: Int = (x/1.2533333F).toInt()
            imgCateFrame.layoutParams.height = h
            Glide.with(itemView.context).load(url).into(imgCateFrame)
            listener(item, position)
        }

         fun dpToPx(dp: Int, context: Context): Int {
            // Scales by the logical density (densityDpi), so with densityDpi 320, 32 dp becomes 64
            // px.
            return Math.round(dp * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
            // DisplayMetrics.DENSITY_DEFAULT = 160
        }
        private fun listener(item: ListPhotoFrame, position: Int) {
            // The callback fires with the position and item captured at this bind, not re-read
            // from the adapter.
            UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(v: View, event: MotionEvent) {
                    onItemFrameClick.invoke(position, item)
                }
            })
        }
    }
}
