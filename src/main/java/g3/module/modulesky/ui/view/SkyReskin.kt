/*
 * Builds the six tool tabs of the sky editor and shows them in a horizontal RecyclerView through
 * SkyItemAdapter. configItemSpiral fills listItemPhoto, and then initAdapter attaches it. A tap
 * highlights the tab, dispatches on the tab's key to one ItemSkyListener method and records the
 * position. The notify methods re-apply the highlight, and they need initAdapter to have run,
 * because adapter is dereferenced with !!.
 */
package g3.module.modulesky.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulesky.R
import g3.module.modulesky.data.entities.SkyPhotoTabItem
import g3.module.modulesky.ui.adapter.SkyItemAdapter

class SkyReskin(private val context: Context) {
    /**
     * The order of this list is the tab order shown on screen and the position the adapter
     * reports.
     */
    private val listItemPhoto = ArrayList<SkyPhotoTabItem>()
    private var adapter: SkyItemAdapter? = null
    /**
     * Holds the last tapped tab and starts at 0, which is the Sky tab.
     */
    private var positionTab = 0
    private var itemSpiralListener: ItemSkyListener? = null


    interface ItemSkyListener {
        fun onFilter()
        fun onSky()
        fun onSticker()
        fun onElement()
        fun onText()
        fun onOverlay()
    }

    fun setOnPhotoLister(callback: ItemSkyListener) {
        this.itemSpiralListener = callback
    }

    /**
     * Clearing first lets this be called again without duplicating tabs. The resulting positions
     * are Sky 0, Filter 1, Overlay 2, Element 3, Sticker 4 and Text 5. Each key string must match
     * a branch in itemClick, or taps on that tab do nothing.
     */
    fun configItemSpiral() {
        listItemPhoto.clear()
        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_sky_lib,
                R.drawable.ic_sky_reskin_se,
                context.resources.getString(R.string.sky),
                "KEY_SKY"
            )
        )

        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_filter_sky_lib,
                R.drawable.ic_effect_reskin_se,
                context.resources.getString(R.string.Filter_Sky),
                "KEY_FILTER"
            )
        )
        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_overlay_sky_lib,
                R.drawable.ic_filter_reskin_se,
                context.resources.getString(R.string.OverlaySky),
                "KEY_OVERLAY"
            )
        )
        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_element_lib,
                R.drawable.ic_overlay_reskin_se,
                context.resources.getString(R.string.elementSky),
                "KEY_ELEMENT"
            )
        )
        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_sticker_reskin_sky,
                R.drawable.ic_sticker_reskin_se,
                context.resources.getString(R.string.stickerSky),
                "KEY_STICKER"
            )
        )

        listItemPhoto.add(
            SkyPhotoTabItem(
                R.drawable.ic_text_reskin_sky,
                R.drawable.ic_text_reskin_se,
                context.resources.getString(R.string.TextSky),
                "KEY_TEXT_ON"
            )
        )

    }

    /**
     * On a tap the callback first moves the highlight, then notifies the listener, then stores the
     * position. For example, tapping position 2 (KEY_OVERLAY) calls onOverlay and sets positionTab
     * to 2.
     */
    fun initAdapter(view: RecyclerView) {
        adapter = SkyItemAdapter(listItemPhoto, callback = { position, item ->
            adapter!!.notifyItemSpiralPosition(position)
            itemClick(item)
            positionTab = position
        })
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        view.layoutManager = layoutManager
        view.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }
    /**
     * Restores the highlight to the last tapped tab, or to Sky if nothing has been tapped yet. It
     * does not notify the listener.
     */
    fun notifyItemTab(){
        adapter!!.notifyItemSpiralPosition(positionTab)
    }

    /**
     * Highlights a tab without calling the listener and without changing positionTab, so a later
     * notifyItemTab returns to the last tapped tab.
     */
    fun notifyItemPosition(position: Int){
        adapter!!.notifyItemSpiralPosition(position)
    }

    /**
     * A key with no matching branch, or a listener that was never set, makes the tap do nothing
     * beyond the highlight.
     */
    private fun itemClick(item: SkyPhotoTabItem) {
        when (item.keyItem) {
            "KEY_FILTER" -> {
                itemSpiralListener?.onFilter()
            }
            "KEY_SKY" -> {
                itemSpiralListener?.onSky()
            }
            "KEY_STICKER" -> {
                itemSpiralListener?.onSticker()
            }
            "KEY_ELEMENT" -> {
                itemSpiralListener?.onElement()
            }
            "KEY_TEXT_ON" -> {
                itemSpiralListener?.onText()
            }
            "KEY_OVERLAY" -> {
                itemSpiralListener?.onOverlay()
            }
        }
    }

}
