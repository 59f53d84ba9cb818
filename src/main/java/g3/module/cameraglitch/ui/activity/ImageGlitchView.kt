/*
 * Shows a photo above one row of text items, one for each GlitchEffects value, built in init.
 * setBitmap stores the photo and resets the look to NONE, and a tap on an item goes through
 * selectEffect, which recolours the row and renders that look from bitmapOrigin into bitmapGlitch.
 * The tick hands bitmapGlitch to the listener set with setImageGlitchListener, so a photo must be
 * set before anything can be saved.
 */
package g3.module.cameraglitch.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import g3.module.module_camera.R
import g3.module.cameraglitch.util.GlitchEffects

/**
 * The editor's glitch tool: the photo with a list of glitch looks. The tick hands the photo with the
 * chosen look to the listener, the cross closes the tool.
 */
class ImageGlitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface GlitchListener {
        fun saveBitmap(bitmap: Bitmap)
        fun closeGlitch()
    }

    private val imgGlitch: ImageView
    private val llGlitchEffects: LinearLayout
    private var glitchListener: GlitchListener? = null
    private var bitmapOrigin: Bitmap? = null
    private var bitmapGlitch: Bitmap? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_image_glitch, this, true)
        imgGlitch = findViewById(R.id.imgGlitch)
        llGlitchEffects = findViewById(R.id.llGlitchEffects)
        // Items are added in enum order, and each click captures its own effect, so no index has
        // to be kept in step with the row.
        for (effect in GlitchEffects.values()) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_camera_filter, llGlitchEffects, false) as TextView
            item.text = effect.title
            item.setOnClickListener { selectEffect(effect) }
            llGlitchEffects.addView(item)
        }
        findViewById<View>(R.id.imgCloseGlitch).setOnClickListener { glitchListener?.closeGlitch() }
        findViewById<View>(R.id.txtApplyGlitch).setOnClickListener {
            // Nothing is reported until a look has been rendered. NONE renders too, as an
            // ARGB_8888 copy of the photo.
            bitmapGlitch?.let { glitchListener?.saveBitmap(it) }
        }
    }

    fun setImageGlitchListener(listener: GlitchListener) {
        glitchListener = listener
    }

    /** A new photo starts without a look. A null photo (unreadable file) shows nothing. */
    fun setBitmap(bitmap: Bitmap?) {
        bitmapOrigin = bitmap
        selectEffect(GlitchEffects.NONE)
    }

    private fun selectEffect(effect: GlitchEffects) {
        for (i in 0 until llGlitchEffects.childCount) {
            val item = llGlitchEffects.getChildAt(i) as TextView
            // The chosen item is found by comparing its text with the effect's title, so the
            // titles must stay distinct. Every other item goes back to white.
            item.setTextColor(ContextCompat.getColor(context, if (item.text == effect.title) R.color.c_FF9F95 else R.color.white))
        }
        // Each pick renders from bitmapOrigin, not from the last result, so looks never stack.
        // With no photo, bitmapGlitch becomes null and the image is cleared.
        bitmapGlitch = bitmapOrigin?.let { effect.apply(it) }
        imgGlitch.setImageBitmap(bitmapGlitch)
    }
}
