package g3.modulestory.data

import android.graphics.Bitmap
import android.graphics.Point

/**
 * One photo slot of a story template: bmLayer is the slot's mask (white inside, transparent
 * outside) at the frame's size, pointStart/pointEnd the slot's bounding box in frame pixels.
 */
class StoryLayerPhotoData(var bmLayer: Bitmap?, var pointStart: Point?, var pointEnd: Point?)
