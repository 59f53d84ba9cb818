/*
 * Places copies of a bitmap on a circle around MotionModule's main image, and later calls resize,
 * fade, respace, rotate, hide or remove them. turnOn resets the four MotionModule seekbars to
 * fixed defaults. It then builds one ImageView per copy, wrapped in a TranslationObject that keeps
 * the copy's base angle in angleSaved. Every placement is a polar offset from the view's own
 * position: translationX = radius·cos(angle) and translationY = radius·sin(angle). listImageMotion
 * is shared by all methods, and cleanView empties it so the next turnOn starts from an empty list.
 */
package g3.module.motion.function

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import g3.module.motion.module.MotionModule
import g3.module.motion.`object`.TranslationObject
import kotlin.math.cos
import kotlin.math.sin

/**
 * The context is used only to create the copies' ImageViews.
 */
class BarItemPosition23(private val context: Context) {
    /**
     * Holds the copies in the order they were added.
     */
    var listImageMotion: ArrayList<TranslationObject>? = ArrayList()

    /**
     * opacityValue feeds drawMotionView once, in turnOn; spacingValue is the radius rotateChange
     * reads, and spacingChange keeps it current.
     */
    var opacityValue = 0
    var sizeValue = 0
    var rotateValue = 0
    var spacingValue = 0

    /**
     * amount picks the layout: 3 gives four copies, 4 gives five, and any other value adds none.
     * Opacity here is always the default 60, because initData overwrites what the seekbar held.
     */
    fun turnOn(amount: Int, bitmap: Bitmap) {
        initData()
        drawMotionView(amount, opacityValue, bitmap)
    }

    private fun initData() {
        // setDefault overwrites these reads straight away, so they never reach drawMotionView.
        opacityValue = MotionModule.sbOpacity.progress
        sizeValue = MotionModule.sbSize.progress
        rotateValue = MotionModule.sbRotate.progress
        spacingValue = MotionModule.sbSpacing.progress

        setDefault()
    }

    private fun setDefault(){
        // Defaults: scale 1.0, alpha 0.6, no rotation and a radius of 250 pixels.
        sizeValue = 100
        opacityValue = 60
        rotateValue = 0
        spacingValue = 250

        // Writing the defaults back keeps the seekbars in step with what is drawn.
        MotionModule.sbSize.progress = sizeValue
        MotionModule.sbOpacity.progress = opacityValue
        MotionModule.sbRotate.progress = rotateValue
        MotionModule.sbSpacing.progress = spacingValue
    }

    // Type 3 places four copies 90° apart, type 4 places five copies 72° apart starting at 18°
    private fun drawMotionView(type: Int, alphaVal: Int, bitmap: Bitmap) {
        // Maps the seekbar scale 0..100 to a View alpha of 0..1; for example, 60 gives 0.6.
        val alpha = alphaVal * 0.01f

        when (type) {
            3 -> {
                // The do-while stops at type + 1, so i takes the values 0, 1, 2 and 3, making four
                // copies.
                var i = 0
                if (type >= 0) {
                    do {
                        val motionObject = TranslationObject()
                        motionObject.imageView = ImageView(context)
                        motionObject.imageView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Each copy starts at the main image's position, so its translation alone
                        // sets its offset from that image.
                        motionObject.imageView!!.x = MotionModule.imgMain.x
                        motionObject.imageView!!.y = MotionModule.imgMain.y

                        MotionModule.setCenterParam(motionObject.imageView!!)
                        motionObject.imageView!!.setImageBitmap(bitmap)

                        when (i) {
                            0 -> {
                                motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(0.0))).toFloat()
                                motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(0.0))).toFloat()
                            }
                            1 -> {
                                // At 90°, cos is not exactly zero in double arithmetic, so
                                // translationX is a tiny value rather than 0. With spacing 250 the
                                // copy lands at about (0, 250), below the main image, because
                                // screen y grows downward.
                                motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(90.0))).toFloat()
                                motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(90.0))).toFloat()
                            }
                            2 -> {
                                motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(180.0))).toFloat()
                                motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(180.0))).toFloat()
                            }
                            3 -> {
                                motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(270.0))).toFloat()
                                motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(270.0))).toFloat()
                            }
                        }
                        // Stores the same angle used above (0, 90, 180 or 270), so spacingChange
                        // and rotateChange can place the copy again without the when block.
                        motionObject.angleSaved = i.toDouble() * 90.0 + 0.0
                        motionObject.imageView?.alpha = alpha
                        listImageMotion!!.add(motionObject)
                        // listImageMotion[i] is the object just added only when the list was empty
                        // on entry.
                        MotionModule.layoutImage.addView(listImageMotion!![i].imageView)
                        i++
                    } while (i != type + 1)
                }
            }
            4 -> if (type >= 0) {
                // j runs from 0 to 4, making five copies.
                var j = 0
                do {
                    val motionObject = TranslationObject()
                    motionObject.imageView = ImageView(context)
                    motionObject.imageView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    motionObject.imageView!!.x = MotionModule.imgMain.x
                    motionObject.imageView!!.y = MotionModule.imgMain.y

                    MotionModule.setCenterParam(motionObject.imageView!!)
                    motionObject.imageView!!.setImageBitmap(bitmap)

                    when (j) {
                        0 -> {
                            // With spacing 250, this copy lands at (250·cos 18°, 250·sin 18°),
                            // which is about (237.8, 77.3).
                            motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(18.0))).toFloat()
                            motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(18.0))).toFloat()
                        }
                        1 -> {
                            motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(90.0))).toFloat()
                            motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(90.0))).toFloat()
                        }
                        2 -> {
                            motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(162.0))).toFloat()
                            motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(162.0))).toFloat()
                        }
                        3 -> {
                            motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(234.0))).toFloat()
                            motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(234.0))).toFloat()
                        }
                        4 -> {
                            motionObject.imageView!!.translationX = (spacingValue * cos(Math.toRadians(306.0))).toFloat()
                            motionObject.imageView!!.translationY = (spacingValue * sin(Math.toRadians(306.0))).toFloat()
                        }
                    }
                    // 18 + 72j gives 18, 90, 162, 234 and 306, matching the cases above.
                    motionObject.angleSaved = j.toDouble() * 72.0 + 18.0
                    motionObject.imageView?.alpha = alpha
                    listImageMotion!!.add(motionObject)
                    MotionModule.layoutImage.addView(listImageMotion!![j].imageView)
                    j++
                } while (j != type + 1)
            }
        }
        // Moves the main image to the front of its parent, so it draws above any copies that share
        // that parent.
        MotionModule.imgMain.bringToFront()
    }

    /**
     * The argument is a percentage: 100 gives scale 1.0 and 150 gives 1.5. It shadows the
     * sizeValue field, which stays unchanged.
     */
    fun sizeControl(sizeValue: Int) {
        val size = listImageMotion!!.size
        // This guard is needed because a do-while runs its body once even on an empty list, which
        // would index past the end.
        if (size > 0) {
            var i = 0
            do {
                val index = i++
                listImageMotion!![index].imageView?.scaleX = sizeValue * 0.01f
                listImageMotion!![index].imageView?.scaleY = sizeValue * 0.01f
            } while (i != size)
        }
    }

    fun opacityChange(_opacity: Int) {
        // Uses the same 0..100 to 0..1 mapping as drawMotionView, computed as a Double and then
        // narrowed to a Float.
        val alpha = _opacity * 0.01
        val size = listImageMotion!!.size
        if (size > 0) {
            var i = 0
            do {
                listImageMotion!![i++].imageView?.alpha = alpha.toFloat()
            } while (i != size)
        }
    }

    fun spacingChange(progress: Int) {
        // Stored first, so a later rotateChange uses the new radius.
        spacingValue = progress
        val size = listImageMotion!!.size
        if (size > 0) {
            var i = 0
            do {
                // Placement uses only angleSaved, so an offset shown by rotateChange but not added
                // by loadAngle is dropped. For example, a copy saved at 90° goes back to about (0,
                // progress).
                val index = i++
                if (listImageMotion!!.size == 4) {
                    listImageMotion!![index].imageView!!.translationX = progress * cos(Math.toRadians(listImageMotion!![index].angleSaved!!)).toFloat()
                    listImageMotion!![index].imageView!!.translationY = progress * sin(Math.toRadians(listImageMotion!![index].angleSaved!!)).toFloat()
                } else {
                    listImageMotion!![index].imageView!!.translationX = progress * cos(Math.toRadians(listImageMotion!![index].angleSaved!!)).toFloat()
                    listImageMotion!![index].imageView!!.translationY = progress * sin(Math.toRadians(listImageMotion!![index].angleSaved!!)).toFloat()
                }
            } while (i != size)
        }
    }

    /**
     * The radius comes from the spacingValue field, which initData sets and spacingChange
     * updates with the progress last passed to it.
     */
    fun rotateChange(progress: Int) {
        val size = listImageMotion!!.size
        if (size > 0) {
            var i = 0
            do {
                val index = i++
                if (listImageMotion!!.size == 4) {
                    // progress is added to the saved angle but not stored, so each call rotates
                    // from angleSaved rather than from the previous call. Calling 30 and then 45
                    // ends at base + 45; the 0° copy with spacing 250 then lands at about (176.8,
                    // 176.8).
                    listImageMotion!![index].imageView!!.translationX = spacingValue * cos(Math.toRadians(listImageMotion!![index].angleSaved!! + progress)).toFloat()
                    listImageMotion!![index].imageView!!.translationY = spacingValue * sin(Math.toRadians(listImageMotion!![index].angleSaved!! + progress)).toFloat()
                } else {
                    listImageMotion!![index].imageView!!.translationX = spacingValue * cos(Math.toRadians(listImageMotion!![index].angleSaved!! + progress)).toFloat()
                    listImageMotion!![index].imageView!!.translationY = spacingValue * sin(Math.toRadians(listImageMotion!![index].angleSaved!! + progress)).toFloat()
                }
            } while (i != size)
        }
    }

    /**
     * Adds progress to each angleSaved for good, making it the new base for spacingChange and
     * rotateChange; two calls with 30 add 60.
     */
    fun loadAngle(progress: Int) {
        val size = listImageMotion!!.size
        if (size > 0) {
            var i = 0
            do {
                val index = i++
                listImageMotion!![index].angleSaved = listImageMotion!![index].angleSaved!! + progress
            } while (i != size)
        }
    }

    fun motionStatus(visibility: String) {
        val size = listImageMotion!!.size
        if (size <= 0) {
            return
        }
        // Only the exact string "GONE" hides the copies; any other string, including "INVISIBLE",
        // makes them VISIBLE.
        if (visibility == "GONE") {
            val size2 = listImageMotion!!.size
            if (size2 > 0) {
                var i = 0
                do {
                    val index = i++
                    listImageMotion!![index].imageView?.visibility = View.GONE
                } while (i != size2)
            }
        } else {
            val size2 = listImageMotion!!.size
            if (size2 > 0) {
                var i = 0
                do {
                    val index = i++
                    listImageMotion!![index].imageView?.visibility = View.VISIBLE
                } while (i != size2)
            }
        }
    }

    fun cleanView() {
        val size: Int = listImageMotion!!.size
        if (size > 0) {
            var i = 0
            do {
                val index = i++
                val vg = listImageMotion!![index].imageView?.parent
                // A view is detached only when its parent is a ViewGroup; views with no parent are
                // skipped.
                if (vg is ViewGroup) {
                    vg.removeView(listImageMotion!![index].imageView)
                }
            } while (i != size)
        }
        // Leaves the list empty, which is the state drawMotionView's indexing relies on for the
        // next turnOn.
        listImageMotion!!.clear()
    }
}
