package g3.module.motion.function

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import g3.module.motion.R
import g3.module.motion.module.MotionModule
import g3.module.motion.`object`.TranslationObject

/**
 * Builds and drives a row of copies of one bitmap around imgMain in MotionModule. The back half is
 * drawn beneath imgMain and the front half above it. Density, size, opacity and drag offsets are
 * applied symmetrically from the centre between the two halves.
 */
class BarItemPosition01(context: Context) {
    // region: Variables
    var densityValue = 0
    /**
     * Read by nothing in this class; sizeControl takes its value as a parameter.
     */
    var sizeValue = 0
    var opacityValue = 0
    /**
     * Holds sbDensity.max * 2 items after turnOn. Every method dereferences it with !!, so it must
     * never be set to null.
     */
    var listImageMotion: ArrayList<TranslationObject>? = ArrayList()
    private var translationObject: TranslationObject? = null
    private val context = context

    // endregion

    // region: turnOn
    fun turnOn(bitmap: Bitmap, position: Int) {
        // Images are appended to the list, so cleanView has to run before turnOn is called again.
        this.setDefault()
        this.onEventListener()
        // Must follow setDefault, which supplies opacityValue 100, and precede checkShadow and
        // densityDefault, which act on the images created here.
        this.drawMotionView(this.opacityValue, bitmap)
        // Runs while densityValue is still 10 from setDefault, so sbDensity.max must be at least
        // 10 here or the index in backendStatus goes negative. densityDefault then narrows the
        // visible window.
        this.checkShadow()
        this.densityDefault(position)
    }
    // endregion

    // region: setDefault
    private fun setDefault() {
        // The seek bar progress is set together with the fields so both start with the same
        // values.
        this.densityValue = 10
        this.sizeValue = 50
        this.opacityValue = 100
        MotionModule.sbDensity.progress = this.densityValue
        MotionModule.sbSize.progress = this.sizeValue
        MotionModule.sbOpacity.progress = this.opacityValue
    }
    // endregion

    // region: densityDefault
    private fun densityDefault(screenMode: Int) {
        // screenMode 0 leaves 3 images on each side of the centre, any other value 2;
        // densityChange applies the choice.
        if (screenMode == 0) {
            this.densityValue = 3
            MotionModule.sbDensity.progress = this.densityValue
            this@BarItemPosition01.densityChange(this.densityValue)
        } else {
            this.densityValue = 2
            MotionModule.sbDensity.progress = this.densityValue
            this@BarItemPosition01.densityChange(this.densityValue)
        }
    }
    // endregion

    // region: checkShadow
    private fun checkShadow() {
        if (MotionModule.txtBoth.text == this.context.getString(R.string.both)) {
            this@BarItemPosition01.backendStatus("VISIBLE")
            this@BarItemPosition01.frontendStatus("VISIBLE")
        } else if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
            this@BarItemPosition01.backendStatus("VISIBLE")
            this@BarItemPosition01.frontendStatus("GONE")
        } else if (MotionModule.txtBoth.text == this.context.getString(R.string.foreground)) {
            this@BarItemPosition01.backendStatus("GONE")
            this@BarItemPosition01.frontendStatus("VISIBLE")
        }
    }
    // endregion

    // region: onEventListener
    private fun onEventListener() {
        // setOnClickListener replaces any earlier listener, so calling turnOn again does not stack
        // handlers.
        MotionModule.btnFree.setOnClickListener {
            // The mode lives only in the displayed text and cycles free, horizontal, vertical.
            // Text matching none of the three strings leaves it unchanged.
            if (MotionModule.txtFree.text == this.context.getString(R.string.free)) {
                MotionModule.txtFree.text = this.context.getString(R.string.horizontal)
            } else if (MotionModule.txtFree.text == this.context.getString(R.string.horizontal)) {
                MotionModule.txtFree.text = this.context.getString(R.string.vertical)
            } else if (MotionModule.txtFree.text == this.context.getString(R.string.vertical)) {
                MotionModule.txtFree.text = this.context.getString(R.string.free)
            }
        }
        MotionModule.btnBoth.setOnClickListener {
            // Cycles both, background, foreground. Each step adjusts only the half whose state
            // changes; going to background hides the front half, since the back half is already
            // shown.
            if (MotionModule.txtBoth.text == this.context.getString(R.string.both)) {
                MotionModule.txtBoth.text = this.context.getString(R.string.background)
                this@BarItemPosition01.frontendStatus("GONE")
            } else if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
                MotionModule.txtBoth.text = this.context.getString(R.string.foreground)
                this@BarItemPosition01.backendStatus("GONE")
                this@BarItemPosition01.frontendStatus("VISIBLE")
            } else if (MotionModule.txtBoth.text == this.context.getString(R.string.foreground)) {
                MotionModule.txtBoth.text = this.context.getString(R.string.both)
                this@BarItemPosition01.backendStatus("VISIBLE")
                this@BarItemPosition01.frontendStatus("VISIBLE")
            }
        }
    }
    // endregion

    // region: backendStatus
    fun backendStatus(visibility: String) {
        // With no images there is nothing to switch, and the index size / 2 - 1 would be -1.
        if (listImageMotion!!.size == 0) return
        if (visibility == "VISIBLE") {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                // The loop runs over the whole list, but only the first densityValue steps change
                // anything.
                while (true) {
                    val i2 = i + 1
                    if (i < this.densityValue) {
                        // Walks outward from the centre of the back half, starting at index size /
                        // 2 - 1. densityValue must not exceed size / 2, or the index goes
                        // negative.
                        this.listImageMotion!![this.listImageMotion!!.size / 2 - 1 - i].imageView!!.visibility =
                            View.VISIBLE
                    }
                    if (i2 >= size) {
                        break
                    } else {
                        i = i2
                    }
                }
            }
        } else {
            val size2 = this.listImageMotion!!.size
            if (size2 > 0) {
                var i3 = 0
                while (true) {
                    val i4 = i3 + 1
                    if (i3 < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 - 1 - i3].imageView!!.visibility =
                            View.GONE
                    }
                    if (i4 >= size2) {
                        break
                    } else {
                        i3 = i4
                    }
                }
            }
        }
    }
    // endregion

    // region: frontendStatus
    fun frontendStatus(visibility: String) {
        if (listImageMotion!!.size == 0) return
        if (visibility == "VISIBLE") {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                while (true) {
                    val i2 = i + 1
                    if (i < this.densityValue) {
                        // Walks outward from the centre of the front half, starting at index size
                        // / 2, so the densityValue images nearest imgMain are switched.
                        this.listImageMotion!![this.listImageMotion!!.size / 2 + i].imageView!!.visibility =
                            View.VISIBLE
                    }
                    if (i2 >= size) {
                        break
                    } else {
                        i = i2
                    }
                }
            }
        } else {
            val size2 = this.listImageMotion!!.size
            if (size2 > 0) {
                var i3 = 0
                while (true) {
                    val i4 = i3 + 1
                    if (i3 < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 + i3].imageView!!.visibility =
                            View.GONE
                    }
                    if (i4 >= size2) {
                        break
                    } else {
                        i3 = i4
                    }
                }
            }
        }
    }
    // endregion

    // region: densityChange
    fun densityChange(_density: Int) {
        // Number of images hidden at each end of the list
        val hiddenCount = MotionModule.sbDensity.max - _density
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var i = 0
            while (true) {
                val i2 = i + 1
                // In both mode the visible window is the density images on each side of the
                // centre. With max 10, density 3 and 20 images, hiddenCount is 7, so indices 0 to
                // 6 and 13 to 19 are hidden and 7 to 12 are shown.
                if (MotionModule.txtBoth.text == this.context.getString(R.string.both)) {
                    if (i < hiddenCount) {
                        this.listImageMotion!![i].imageView!!.visibility = View.GONE
                    } else {
                        if (i > this.listImageMotion!!.size - 1 - hiddenCount) {
                            this.listImageMotion!![i].imageView!!.visibility = View.GONE
                        } else {
                            if (i < this.listImageMotion!!.size / 2) {
                                this.listImageMotion!![i].imageView!!.visibility = View.VISIBLE
                            } else {
                                if (i >= this.listImageMotion!!.size / 2) {
                                    this.listImageMotion!![i].imageView!!.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else if (i < hiddenCount) {
                    if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
                        this.listImageMotion!![i].imageView!!.visibility = View.GONE
                    }
                } else {
                    if (i > this.listImageMotion!!.size - 1 - hiddenCount) {
                        if (MotionModule.txtBoth.text == this.context.getString(R.string.foreground)) {
                            this.listImageMotion!![i].imageView!!.visibility = View.GONE
                        }
                    } else {
                        if (i < this.listImageMotion!!.size / 2) {
                            if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
                                this.listImageMotion!![i].imageView!!.visibility = View.VISIBLE
                            }
                        } else {
                            if (i >= this.listImageMotion!!.size / 2) {
                                if (MotionModule.txtBoth.text == this.context.getString(R.string.foreground)) {
                                    this.listImageMotion!![i].imageView!!.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
                if (i2 >= size) {
                    break
                } else {
                    i = i2
                }
            }
        }
    }
    // endregion

    // region: sizeControl
    fun sizeControl(_sizeValue: Int) {
        var index: Int
        // Below half of sbSize.max the outer images are the larger ones; from half upward the
        // images nearest the centre are. scaleValue is the base scale in hundredths, and each step
        // from the base image adds a tenth of it.
        if (_sizeValue < MotionModule.sbSize.max / 2) {
            val scaleValue = _sizeValue + MotionModule.sbSize.max / 2
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val i = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        val imageView = this.listImageMotion!![index].imageView
                        if (imageView != null) {
                            // With max 100 and _sizeValue 30, scaleValue is 80. Index size / 2 - 1
                            // gets 0.8, and an image two steps farther out gets 0.8 + 2 * 0.08 =
                            // 0.96.
                            imageView.scaleX = (scaleValue * 0.01f) + (((this.listImageMotion!!.size / 2) - 1 - index) * (scaleValue * 0.01f) * 0.1f)
                        }
                        val imageView2 = this.listImageMotion!![index].imageView
                        if (imageView2 != null) {
                            imageView2.scaleY = (scaleValue * 0.01f) + (((this.listImageMotion!!.size / 2) - 1 - index) * (scaleValue * 0.01f) * 0.1f)
                        }
                        // Scales are kept within 0.5 to 1.0. scaleY is always set equal to scaleX,
                        // so testing scaleX alone is enough.
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            val imageView3 = this.listImageMotion!![index].imageView
                            if (imageView3 != null) {
                                imageView3.scaleX = 1.0f
                            }
                            val imageView4 = this.listImageMotion!![index].imageView
                            if (imageView4 != null) {
                                imageView4.scaleY = 1.0f
                            }
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            val imageView5 = this.listImageMotion!![index].imageView
                            if (imageView5 != null) {
                                imageView5.scaleX = 0.5f
                            }
                            val imageView6 = this.listImageMotion!![index].imageView
                            if (imageView6 != null) {
                                imageView6.scaleY = 0.5f
                            }
                        }
                    } else {
                        val imageView7 = this.listImageMotion!![index].imageView
                        if (imageView7 != null) {
                            imageView7.scaleX = (scaleValue * 0.01f) + ((index - this.listImageMotion!!.size / 2) * (scaleValue * 0.01f) * 0.1f)
                        }
                        val imageView8 = this.listImageMotion!![index].imageView
                        if (imageView8 != null) {
                            imageView8.scaleY = (scaleValue * 0.01f) + ((index - this.listImageMotion!!.size / 2) * (scaleValue * 0.01f) * 0.1f)
                        }
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            val imageView9 = this.listImageMotion!![index].imageView
                            if (imageView9 != null) {
                                imageView9.scaleX = 1.0f
                            }
                            val imageView10 = this.listImageMotion!![index].imageView
                            if (imageView10 != null) {
                                imageView10.scaleY = 1.0f
                            }
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            val imageView11 = this.listImageMotion!![index].imageView
                            if (imageView11 != null) {
                                imageView11.scaleX = 0.5f
                            }
                            val imageView12 = this.listImageMotion!![index].imageView
                            if (imageView12 != null) {
                                imageView12.scaleY = 0.5f
                            }
                        }
                    }
                    if (i >= size) {
                        return
                    } else {
                        index = i
                    }
                }
            } else {
                return
            }
        } else {
            // With max 100 and _sizeValue 70, scaleValue is 80. Back-half index 0 gets 0.8, and
            // each step toward the centre adds 0.08 until the clamp at 1.0.
            val scaleValue = (MotionModule.sbSize.max + 50) - _sizeValue
            val size2 = this.listImageMotion!!.size
            if (size2 > 0) {
                index = 0
                while (true) {
                    val i2 = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        val imageView13 = this.listImageMotion!![index].imageView
                        if (imageView13 != null) {
                            imageView13.scaleX = (scaleValue * 0.01f) + (index * (scaleValue * 0.01f) * 0.1f)
                        }
                        val imageView14 = this.listImageMotion!![index].imageView
                        if (imageView14 != null) {
                            imageView14.scaleY = (scaleValue * 0.01f) + (index * (scaleValue * 0.01f) * 0.1f)
                        }
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            val imageView15 = this.listImageMotion!![index].imageView
                            if (imageView15 != null) {
                                imageView15.scaleX = 1.0f
                            }
                            val imageView16 = this.listImageMotion!![index].imageView
                            if (imageView16 != null) {
                                imageView16.scaleY = 1.0f
                            }
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            val imageView17 = this.listImageMotion!![index].imageView
                            if (imageView17 != null) {
                                imageView17.scaleX = 0.5f
                            }
                            val imageView18 = this.listImageMotion!![index].imageView
                            if (imageView18 != null) {
                                imageView18.scaleY = 0.5f
                            }
                        }
                    } else {
                        val imageView19 = this.listImageMotion!![index].imageView
                        if (imageView19 != null) {
                            // Mirrors the back half, so the last index gets the base scale and
                            // images grow toward the centre.
                            imageView19.scaleX = (scaleValue * 0.01f) + (((this.listImageMotion!!.size - 1) - index) * (scaleValue * 0.01f) * 0.1f)
                        }
                        val imageView20 = this.listImageMotion!![index].imageView
                        if (imageView20 != null) {
                            imageView20.scaleY = (scaleValue * 0.01f) + (((this.listImageMotion!!.size - 1) - index) * (scaleValue * 0.01f) * 0.1f)
                        }
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            val imageView21 = this.listImageMotion!![index].imageView
                            if (imageView21 != null) {
                                imageView21.scaleX = 1.0f
                            }
                            val imageView22 = this.listImageMotion!![index].imageView
                            if (imageView22 != null) {
                                imageView22.scaleY = 1.0f
                            }
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            val imageView23 = this.listImageMotion!![index].imageView
                            if (imageView23 != null) {
                                imageView23.scaleX = 0.5f
                            }
                            val imageView24 = this.listImageMotion!![index].imageView
                            if (imageView24 != null) {
                                imageView24.scaleY = 0.5f
                            }
                        }
                    }
                    if (i2 >= size2) {
                        return
                    } else {
                        index = i2
                    }
                }
            } else {
                return
            }
        }
    }
    // endregion

    // region: opacityChange
    fun opacityChange(_opacity: Int) {
        // With opacity 100 the factor is 0.9. Back-half index 0 gets 0.09 and, with 20 images,
        // index 9 gets 0.9. Front-half alpha falls back to 0 at the last index.
        val alphaValue: Double = 0.009 * _opacity
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var count = 0
            while (true) {
                val index = count + 1
                if (count < this.listImageMotion!!.size / 2) {
                    val imageView = this.listImageMotion!![count].imageView
                    if (imageView != null) {
                        imageView.alpha = (index * alphaValue * 0.1f).toFloat()
                    }
                } else {
                    val imageView2 = this.listImageMotion!![count].imageView
                    if (imageView2 != null) {
                        imageView2.alpha = ((this.listImageMotion!!.size - 1 - count) * alphaValue * 0.1f).toFloat()
                    }
                }
                if (index >= size) {
                    return
                } else {
                    count = index
                }
            }
        } else {
            return
        }
    }
    // endregion

    // region: drawMotionView
    /**
     * Draw MotionView to MotionModule
     *
     * @param newOpacity is opacity number.
     * @param bitmap     is bitmap image shown by every motion view.
     */
    private fun drawMotionView(newOpacity: Int, bitmap: Bitmap) {
        val alphaValue = (newOpacity) * 0.008
        // The list ends up holding sbDensity.max * 2 images. Indices below max form the back half
        // and the rest form the front half, and every other method relies on size / 2 being that
        // split.
        val length = MotionModule.sbDensity.max * 2
        if (length > 0) {
            var countFront = 0
            var countBackend = 0
            while (true) {
                val i2 = countFront + 1
                this.translationObject = TranslationObject()
                this.translationObject!!.imageView = ImageView(this.context)
                // Items are appended but read back by countFront, so the list must be empty on
                // entry; cleanView provides that.
                this.listImageMotion!!.add(this.translationObject!!)
                if (countFront < MotionModule.sbDensity.max) {
                    val imageView = this.listImageMotion!![countFront].imageView
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                    MotionModule.setCenterParam(this.listImageMotion!![countFront].imageView!!)
                    if (this.listImageMotion!![countFront].transXSaved != null) {
                        val imageView2 = this.listImageMotion!![countFront].imageView
                        if (imageView2 != null) {
                            imageView2.setTranslationX(this.listImageMotion!![countFront].transXSaved!!)
                        }
                        val imageView3 = this.listImageMotion!![countFront].imageView
                        if (imageView3 != null) {
                            imageView3.setTranslationY(this.listImageMotion!![countFront].transYSaved!!)
                        }
                    } else {
                        val imageView4 = this.listImageMotion!![countFront].imageView
                        if (imageView4 != null) {
                            // Back-half images start to the right, farther out for lower indices.
                            // With max 10, index 0 sits at 500 and index 9 at 50.
                            imageView4.translationX = (50 * (MotionModule.sbDensity.max - countFront).toFloat())
                        }
                        val imageView5 = this.listImageMotion!![countFront].imageView
                        if (imageView5 != null) {
                            imageView5.translationY = 0.0f
                        }
                    }
                    // The starting translation becomes the baseline that actionMove offsets from;
                    // actionMove reads it with !!, so it must be set for every image.
                    this.listImageMotion!![countFront].transXSaved = this.listImageMotion!![countFront].imageView?.translationX
                    this.listImageMotion!![countFront].transYSaved = this.listImageMotion!![countFront].imageView?.translationY
                    val imageView6 = this.listImageMotion!![countFront].imageView
                    if (imageView6 != null) {
                        // Back-half alpha grows toward the centre. With opacity 100 the factor is
                        // 0.8, so for max 10 index 0 gets 0.08 and index 9 gets 0.8.
                        imageView6.setAlpha((i2 * alphaValue * 0.1f).toFloat())
                    }
                    val imageView7 = this.listImageMotion!![countFront].imageView
                    if (imageView7 != null) {
                        imageView7.bringToFront()
                    }
                    MotionModule.layoutImage.addView(this.listImageMotion!![countFront].imageView)
                } else {
                    if (countFront == MotionModule.sbDensity.max) {
                        // Raising imgMain once, right after the last back-half image is added,
                        // leaves the back half stacked beneath it and every later image above it.
                        MotionModule.imgMain.bringToFront()
                    }
                    val imageView8 = this.listImageMotion!![countFront].imageView
                    if (imageView8 != null) {
                        imageView8.setImageBitmap(bitmap)
                    }
                    MotionModule.setCenterParam(this.listImageMotion!![countFront].imageView!!)
                    if (this.listImageMotion!![countFront].transXSaved != null) {
                        val imageView9 = this.listImageMotion!![countFront].imageView
                        if (imageView9 != null) {
                            imageView9.setTranslationX(this.listImageMotion!![countFront].transXSaved!!)
                        }
                        val imageView10 = this.listImageMotion!![countFront].imageView
                        if (imageView10 != null) {
                            imageView10.setTranslationY(this.listImageMotion!![countFront].transYSaved!!)
                        }
                    } else {
                        val imageView11 = this.listImageMotion!![countFront].imageView
                        if (imageView11 != null) {
                            // Front-half images mirror the back half to the left: the first at
                            // -50, the last at -50 * max.
                            imageView11.translationX = -(((countBackend + 1) * 50)).toFloat()
                        }
                        val imageView12 = this.listImageMotion!![countFront].imageView
                        if (imageView12 != null) {
                            imageView12.translationY = 0.0f
                        }
                    }
                    this.listImageMotion!![countFront].transXSaved = this.listImageMotion!![countFront].imageView?.translationX
                    this.listImageMotion!![countFront].transYSaved = this.listImageMotion!![countFront].imageView?.translationY
                    val imageView13 = this.listImageMotion!![countFront].imageView
                    if (imageView13 != null) {
                        // Front-half alpha falls away from the centre and reaches 0 for the
                        // outermost image.
                        imageView13.setAlpha((((MotionModule.sbDensity.max - 1) - countBackend) * alphaValue * 0.1f).toFloat())
                    }
                    val imageView14 = this.listImageMotion!![countFront].imageView
                    if (imageView14 != null) {
                        imageView14.bringToFront()
                    }
                    MotionModule.layoutImage.addView(this.listImageMotion!![countFront].imageView)
                    countBackend++
                }
                if (i2 >= length) {
                    return
                } else {
                    countFront = i2
                }
            }
        } else {
            return
        }
    }
    // endregion

    // region: actionMove
    fun actionMove(moveX: Float, moveY: Float) {
        var index: Int
        // moveX and moveY are totals since the last actionUp. Each call recomputes from the saved
        // baseline, so repeated calls during one drag do not accumulate.
        if (MotionModule.txtFree.text == this.context.getString(R.string.free)) {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val i = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        val imageView = this.listImageMotion!![index].imageView
                        if (imageView != null) {
                            // Back-half images follow the drag, more the farther they are from the
                            // centre. With 20 images and moveX 100, index 0 moves +100 and index 9
                            // moves +10.
                            imageView.translationX =
                                    (this.listImageMotion!![index].transXSaved!! + moveX * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        }
                        val imageView2 = this.listImageMotion!![index].imageView
                        if (imageView2 != null) {
                            imageView2.translationY =
                                    (this.listImageMotion!![index].transYSaved!! + moveY * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        }
                    } else {
                        val imageView3 = this.listImageMotion!![index].imageView
                        if (imageView3 != null) {
                            // Front-half images move against the drag by the mirrored amount: for
                            // the same input, index 10 moves -10 and index 19 moves -100.
                            imageView3.translationX =
                                    (this.listImageMotion!![index].transXSaved!! - moveX * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        }
                        val imageView4 = this.listImageMotion!![index].imageView
                        if (imageView4 != null) {
                            imageView4.translationY =
                                    (this.listImageMotion!![index].transYSaved!! - moveY * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        }
                    }
                    if (i >= size) {
                        return
                    } else {
                        index = i
                    }
                }
            } else {
                return
            }
        } else if (MotionModule.txtFree.text == this.context.getString(R.string.horizontal)) {
            val size2 = this.listImageMotion!!.size
            if (size2 > 0) {
                index = 0
                while (true) {
                    val i2 = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        val imageView5 = this.listImageMotion!![index].imageView
                        if (imageView5 != null) {
                            imageView5.translationX =
                                    (this.listImageMotion!![index].transXSaved!! + moveX * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        }
                        val imageView6 = this.listImageMotion!![index].imageView
                        if (imageView6 != null) {
                            // Horizontal mode pins Y to its baseline; vertical mode pins X the
                            // same way. Text matching no mode moves nothing.
                            imageView6.translationY = this.listImageMotion!![index].transYSaved!!
                        }
                    } else {
                        val imageView7 = this.listImageMotion!![index].imageView
                        if (imageView7 != null) {
                            imageView7.translationX =
                                    (this.listImageMotion!![index].transXSaved!! - moveX * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        }
                        val imageView8 = this.listImageMotion!![index].imageView
                        if (imageView8 != null) {
                            imageView8.translationY = this.listImageMotion!![index].transYSaved!!
                        }
                    }
                    if (i2 >= size2) {
                        return
                    } else {
                        index = i2
                    }
                }
            } else {
                return
            }
        } else if (MotionModule.txtFree.text == this.context.getString(R.string.vertical)) {
            val size3 = this.listImageMotion!!.size
            if (size3 > 0) {
                index = 0
                while (true) {
                    val i3 = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        val imageView9 = this.listImageMotion!![index].imageView
                        if (imageView9 != null) {
                            imageView9.translationX = this.listImageMotion!![index].transXSaved!!
                        }
                        val imageView10 = this.listImageMotion!![index].imageView
                        if (imageView10 != null) {
                            imageView10.translationY =
                                    (this.listImageMotion!![index].transYSaved!! + moveY * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        }
                    } else {
                        val imageView11 = this.listImageMotion!![index].imageView
                        if (imageView11 != null) {
                            imageView11.translationX = this.listImageMotion!![index].transXSaved!!
                        }
                        val imageView12 = this.listImageMotion!![index].imageView
                        if (imageView12 != null) {
                            imageView12.translationY =
                                    (this.listImageMotion!![index].transYSaved!! - moveY * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        }
                    }
                    if (i3 >= size3) {
                        return
                    } else {
                        index = i3
                    }
                }
            } else {
                return
            }
        }
    }
    // endregion

    // region: actionUp
    fun actionUp() {
        // Commits the current translations as the new baseline, so the next drag continues from
        // where this one ended.
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var count = 0
            while (true) {
                val i2 = count + 1
                this.listImageMotion!![count].transXSaved = this.listImageMotion!![count].imageView?.translationX
                this.listImageMotion!![count].transYSaved = this.listImageMotion!![count].imageView?.translationY
                if (i2 >= size) {
                    return
                } else {
                    count = i2
                }
            }
        } else {
            return
        }
    }
    // endregion

    // region: cleanView
    fun cleanView() {
        if (this.listImageMotion?.size!! > 0) {
            var index = 0
            val size = this.listImageMotion!!.size
            if (size > 0) {
                while (true) {
                    val i2 = index + 1
                    // An image without a ViewGroup parent is not detached, but the clear below
                    // still drops it from the list.
                    val parent = this.listImageMotion!![index].imageView?.parent
                    val viewGroup: ViewGroup? = if (parent is ViewGroup) parent else null
                    viewGroup?.removeView(this.listImageMotion!![index].imageView)
                    if (i2 >= size) {
                        break
                    } else {
                        index = i2
                    }
                }
            }
        }
        // Leaves the list empty, as drawMotionView requires, because it indexes new items from 0.
        this.listImageMotion!!.clear()
    }
    // endregion
}
