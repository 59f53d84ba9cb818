/*
 * Wraps a CreativeFrameView inflated from layout_creative_frame and passes size, the three frame
 * layers, the person photo, blend mode and progress through to it. It also returns the view's
 * composed canvas as a bitmap. Most methods forward one call to the inner view; setBitmap also
 * resizes the inner view to the dimensions that view reports.
 */
package g3.phototexteditor.creativeframe.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import g3.phototexteditor.R
import g3.phototexteditor.creativeframe.customview.CreativeFrameView
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame
import kotlinx.android.synthetic.main.layout_creative_frame.view.*

class CreativeFrame @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_creative_frame,this,true)
        // creativeFrameView exists only after the inflate above, so this line must follow it; the
        // inner view then draws through a hardware layer.
        creativeFrameView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun setSize(with: Float, height: Float) {
        creativeFrameView.setSizeView(with, height)
        Log.d("LOC_NV", "1sssss=" + width + ",,," + height)
        // The ratio is width over height, e.g. 1080 by 1920 gives 0.5625; a zero height gives an
        // infinite or NaN ratio, since this is float division.
        creativeFrameView.setRatio(with / height)
    }

    fun setBitmap(
        bmBackground: Bitmap,
        bmMask: Bitmap,
        bmOverlay: Bitmap,
        updateSize: (width: Int, height: Int, bitmap: Bitmap) -> Unit
    ) {
        creativeFrameView.setBitmap(bmBackground, bmMask, bmOverlay, { width, height, bitmap ->
            creativeFrameView.layoutParams.width = width
            creativeFrameView.layoutParams.height = height
            updateSize(width, height, bitmap)
        })
    }

    fun setListBitmap(listData: List<DataModeFrame>) {
        creativeFrameView.setListBitmap(listData)
    }

    fun setBitmapPeopleView(bitmap: Bitmap) {
        creativeFrameView.setBitmapPeople(bitmap)
    }

    fun getBitmap(): Bitmap {
        return creativeFrameView.saveCanvasToBitmap()
    }
    fun getBitmapPeople(): Bitmap? {
        return creativeFrameView.getBitmapPeople()
    }

    /** The cut-out photo goes in the frame's masked part, as setBitmapPeopleView. */
    fun setBackgroundView(bitmap: Bitmap) {
        creativeFrameView.setBitmapPeople(bitmap)
    }

    /** The file of the photo shown in the frame. */
    private var imageFilePhotoPath: String? = null

    fun setImageFilePhotoPath(path: String?) {
        imageFilePhotoPath = path
    }

    fun setMode(mode: PorterDuff.Mode) {
        creativeFrameView.setModeSky(mode)
    }

    fun setProgress(process : Int){
        creativeFrameView.setProgressModeSky(process)

    }
    fun setSaveFileBitmap(){

    }
}
