/*
 * Builds a fixed set of five editing tool items and routes a tap on each to the matching
 * ItemSpiralListener callback. configItemSpiral fills listItemPhoto, and initAdapter passes that
 * list to ExposureAdapter, so filling it first gives the adapter its items. A tap arrives through
 * the adapter's lambda, highlights that position and is dispatched by itemClick on the item's key.
 */
package g3.module.exposure.data

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.exposure.R
import g3.module.exposure.adapter.ExposureAdapter

class ExposureReskin(private val context: Context) {

	private var adapter: ExposureAdapter? = null
	private var itemSpiralListener: ItemSpiralListener? = null
	private val listItemPhoto = ArrayList<PhotoTabItemSpiral>()

	interface ItemSpiralListener {
		fun onOverlay()
		fun onBackground()
		fun onFilter()
		fun onFocus()
		fun onChangePhoto()
	}

	fun setOnPhotoLister(listener: ItemSpiralListener) {
		itemSpiralListener = listener
	}

	fun configItemSpiral() {
		// Clearing first means repeated calls rebuild the five items instead of appending
		// duplicates.
		listItemPhoto.clear()
		listItemPhoto.add(
			PhotoTabItemSpiral(
				R.drawable.double_overlay_kawaii,
				R.drawable.ic_de_double_reskin_se,
				context.resources.getString(R.string.Overlay),
				"ITEM_OVERLAY"
			)
		)
		listItemPhoto.add(
			PhotoTabItemSpiral(
				R.drawable.double_bg,
				R.drawable.ic_bg_reskin_co_se,
				context.resources.getString(R.string.background),
				"ITEM_BACKGROUND"
			)
		)
		listItemPhoto.add(
			PhotoTabItemSpiral(
				R.drawable.double_filter,
				R.drawable.ic_effect_reskin_se,
				context.resources.getString(R.string.filter),
				"ITEM_FILTER"
			)
		)
		listItemPhoto.add(
			PhotoTabItemSpiral(
				R.drawable.double_focus,
				R.drawable.ic_focus_reskin_se,
				context.resources.getString(R.string.Selection),
				"ITEM_FOCUS"
			)
		)
		listItemPhoto.add(
			PhotoTabItemSpiral(
				R.drawable.double_change_photo,
				R.drawable.ic_change_image_double_reskin_se,
				context.resources.getString(R.string.Change_photo),
				"ITEM_BG_CHANGER"
			)
		)
	}

	fun initAdapter(rcvListSpiral: RecyclerView) {
		// The lambda moves the highlight to the tapped position before the listener is called.
		adapter = ExposureAdapter(listItemPhoto, { pos, item ->
			adapter!!.notifyItemSpiralPosition(pos)
			itemClick(item)
		})
		val mLayoutManager = LinearLayoutManager(context)
		mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
		rcvListSpiral.layoutManager = mLayoutManager
		rcvListSpiral.adapter = adapter
		adapter!!.notifyDataSetChanged()

		// Handler() binds to the calling thread's looper, so initAdapter needs a thread with a
		// Looper. The cast also requires context to be an Activity. After 1000 ms, position 0 is
		// highlighted.
		Handler().postDelayed({
			(context as Activity).runOnUiThread {
				adapter?.notifyItemSpiralPosition(0)
			}
		}, 1000)
	}

	/**
	 * adapter is set only by initAdapter, so calling this earlier throws.
	 */
	fun notifyItemPosition(pos:Int){
		adapter!!.notifyItemSpiralPosition(pos)
	}

	private fun itemClick(item: PhotoTabItemSpiral) {
		// The keys must match the strings given in configItemSpiral. Any other key does nothing.
		when (item.keyItem) {
			"ITEM_BACKGROUND" -> itemSpiralListener?.onBackground()
			"ITEM_OVERLAY" -> itemSpiralListener?.onOverlay()
			"ITEM_FOCUS" -> itemSpiralListener?.onFocus()
			"ITEM_FILTER" -> itemSpiralListener?.onFilter()
			"ITEM_BG_CHANGER" -> itemSpiralListener?.onChangePhoto()
		}
	}

}
