/*
 * Builds the ten tool tiles of the spiral editor and wires them to a horizontal RecyclerView. Each
 * tile has an icon, the shared selected icon, a title and a key. configItemSpiral fills the list
 * that initAdapter passes to SpiralAdapter. A tap first marks the tapped tile selected, then
 * onItem maps the tile's key to one method of the listener. The listener may be set at any time; a
 * tap made while none is set still changes the selection.
 */
package lib.editoremoji.data.ui.view

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.editoremoji.R
import lib.editoremoji.adapter.SpiralAdapter
import lib.editoremoji.data.entities.PhotoTabItemSpiral

/**
 * The bottom tool bar of the spiral editor: one tile per tool; a tap selects the tile and calls the
 * tool's method on the listener.
 */
class SprialReskin(private val activity: Activity) {

    /**
     * Each tile key leads to exactly one of these methods, chosen in onItem.
     */
    interface ItemSpiralListener {
        fun onSpiral()
        fun onBackground()
        fun onEffect()
        fun onBlur()
        fun onColor()
        fun onEmoji()
        fun onFocus()
        fun onBorder()
        fun onSticker()
        fun onText()
    }

    /**
     * Tiles in display order. configItemSpiral clears the list before refilling it, so a second
     * call still gives ten tiles, not twenty.
     */
    private val listItem = ArrayList<PhotoTabItemSpiral>()
    private var adapter: SpiralAdapter? = null
    private var listener: ItemSpiralListener? = null

    fun configItemSpiral() {
        listItem.clear()
        add(R.drawable.spiral_tab_spiral, R.string.cutout_tab_spiral, KEY_SPIRAL)
        add(R.drawable.spiral_tab_background, R.string.cutout_tab_background, KEY_BACKGROUND)
        add(R.drawable.spiral_tab_effect, R.string.cutout_tab_effect, KEY_EFFECT)
        add(R.drawable.spiral_tab_blur, R.string.cutout_tab_blur, KEY_BLUR)
        add(R.drawable.spiral_tab_color, R.string.cutout_tab_color, KEY_COLOR)
        add(R.drawable.spiral_tab_emoji, R.string.cutout_tab_emoji, KEY_EMOJI)
        add(R.drawable.spiral_tab_focus, R.string.cutout_tab_focus, KEY_FOCUS)
        add(R.drawable.spiral_tab_border, R.string.cutout_tab_border, KEY_BORDER)
        add(R.drawable.spiral_tab_sticker, R.string.cutout_tab_sticker, KEY_STICKER)
        add(R.drawable.spiral_tab_text, R.string.cutout_tab_text, KEY_TEXT)
    }

    private fun add(drawable: Int, title: Int, key: String) {
        // The title is turned into text now through the activity, so it follows the locale in
        // force when configItemSpiral runs.
        listItem.add(PhotoTabItemSpiral(drawable, R.drawable.spiral_tab_selected, activity.getString(title), key))
    }

    fun initAdapter(recyclerView: RecyclerView) {
        // The selection is updated before the listener runs, so a listener that calls
        // notifyItemPosition itself, for example with -1, has the last word.
        adapter = SpiralAdapter(listItem) { position, item ->
            notifyItemPosition(position)
            onItem(item.keyItem)
        }
        // Horizontal and not reversed, so the spiral tile sits at the start edge.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun setOnPhotoLister(listener: ItemSpiralListener) {
        this.listener = listener
    }

    /** Selects the tile at [position]; -1 selects none. */
    fun notifyItemPosition(position: Int) {
        // Before initAdapter the adapter is null and this call does nothing.
        adapter?.notifyItemSpiralPosition(position)
    }

    private fun onItem(key: String) {
        // With no listener the tap ends here, after the tile has already been selected.
        val l = listener ?: return
        // A key that matches no constant is ignored. configItemSpiral uses the same constants, so
        // every tile it builds has a branch here.
        when (key) {
            KEY_SPIRAL -> l.onSpiral()
            KEY_BACKGROUND -> l.onBackground()
            KEY_EFFECT -> l.onEffect()
            KEY_BLUR -> l.onBlur()
            KEY_COLOR -> l.onColor()
            KEY_EMOJI -> l.onEmoji()
            KEY_FOCUS -> l.onFocus()
            KEY_BORDER -> l.onBorder()
            KEY_STICKER -> l.onSticker()
            KEY_TEXT -> l.onText()
        }
    }

    /**
     * Within this class the keys are only compared with each other, so their text only needs to be
     * distinct.
     */
    companion object {
        const val KEY_SPIRAL = "SPIRAL"
        const val KEY_BACKGROUND = "BACKGROUND"
        const val KEY_EFFECT = "EFFECT"
        const val KEY_BLUR = "BLUR"
        const val KEY_COLOR = "COLOR"
        const val KEY_EMOJI = "EMOJI"
        const val KEY_FOCUS = "FOCUS"
        const val KEY_BORDER = "BORDER"
        const val KEY_STICKER = "STICKER"
        const val KEY_TEXT = "TEXT"
    }
}
