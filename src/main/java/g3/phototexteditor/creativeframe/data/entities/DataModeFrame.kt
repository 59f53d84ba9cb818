package g3.phototexteditor.creativeframe.data.entities

import android.graphics.Bitmap
import android.graphics.PorterDuff

/**
 * One layer of an unzipped creative frame: its place in the sorted file list, its bitmap and the
 * blend mode its file name gives (null keeps the mode of the layer before).
 */
class DataModeFrame(val index: Int, var bitmap: Bitmap, val mode: PorterDuff.Mode?)
