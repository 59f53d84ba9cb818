/*
 * Builds a fan of copies of one bitmap around the main image in MotionModule.layoutImage and lets
 * the shared seek bars, two toggle labels and drag events reshape it. turnOn resets the values and
 * seek bars, installs the toggle listeners, creates twice sbDensity.max ImageViews in
 * listImageMotion, then applies the current txtBoth mode and a starting density. The list splits
 * at index size/2: the first half is stacked below imgMain and the second above it. The
 * visibility, size, opacity and move methods treat the two halves as mirror images around that
 * index. All state lives in listImageMotion and the static views of MotionModule, so cleanView has
 * to empty the list before turnOn draws again.
 */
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
 * Each TranslationObject pairs an ImageView with its saved translation. The methods read the mode
 * labels txtFree and txtBoth on every call instead of caching them, so a label change made by a
 * listener applies on the next call.
 */
class BarItemPosition01(context: Context) {
    // region: Variables
    var densityValue = 0
    /**
     * Set by setDefault and mirrored to sbSize; sizeControl takes its size as an argument instead
     * of reading this field.
     */
    var sizeValue = 0
    /**
     * Set to 100 by setDefault before drawMotionView, which derives the first alpha of every copy
     * from it.
     */
    var opacityValue = 0
    /**
     * Holds 2 × sbDensity.max objects after drawMotionView. Indices below size/2 form the back
     * half, drawn under imgMain, and the rest form the front half, drawn over it.
     */
    var listImageMotion: ArrayList<TranslationObject>? = ArrayList()
    /**
     * Scratch reference to the object most recently created in drawMotionView.
     */
    private var translationObject: TranslationObject? = null
    private val context = context

    // endregion

    // region: turnOn
    fun turnOn(bitmap: Bitmap, position: Int) {
        // The order matters. Values are reset before drawing so the copies take their alpha from
        // opacity 100. The views must exist before checkShadow and densityDefault change their
        // visibility. densityDefault runs last so its smaller density decides what finally shows.
        this.setDefault()
        this.onEventListener()
        // drawMotionView reads the list back from index 0, so the list must be empty here, as on a
        // new instance or after cleanView.
        this.drawMotionView(this.opacityValue, bitmap)
        // Runs while densityValue is still 10, so each half is reached ten views out from the
        // center; this stays inside the list only while sbDensity.max is at least 10.
        this.checkShadow()
        this.densityDefault(position)
    }
    // endregion

    // region: setDefault
    private fun setDefault() {
        // Resets the fields and pushes them into the shared seek bars. On an Android SeekBar,
        // changing the progress also notifies any change listener the bar has.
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
        // Screen mode 0 starts with three copies on each side of the center, and any other value
        // starts with two. With max 10, density 3 gives densityChange a hiddenCount of 7.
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
        // Applies the current txtBoth mode: both halves, only the back half, or only the front
        // half. Text that matches none of the three strings changes nothing.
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
        // btnFree only cycles the txtFree label free → horizontal → vertical → free. actionMove
        // reads that label to decide which axes a drag moves.
        MotionModule.btnFree.setOnClickListener {
            if (MotionModule.txtFree.text == this.context.getString(R.string.free)) {
                MotionModule.txtFree.text = this.context.getString(R.string.horizontal)
            } else if (MotionModule.txtFree.text == this.context.getString(R.string.horizontal)) {
                MotionModule.txtFree.text = this.context.getString(R.string.vertical)
            } else if (MotionModule.txtFree.text == this.context.getString(R.string.vertical)) {
                MotionModule.txtFree.text = this.context.getString(R.string.free)
            }
        }
        // btnBoth cycles txtBoth both → background → foreground → both. It updates only the
        // densityValue views nearest the center in each half to match.
        MotionModule.btnBoth.setOnClickListener {
            if (MotionModule.txtBoth.text == this.context.getString(R.string.both)) {
                MotionModule.txtBoth.text = this.context.getString(R.string.background)
                // Going from both to background leaves the back half as it is and hides the front
                // half.
                this@BarItemPosition01.frontendStatus("GONE")
            } else if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
                MotionModule.txtBoth.text = this.context.getString(R.string.foreground)
                // Going from background to foreground swaps the halves; going from foreground to
                // both shows both.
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
        // Sets the visibility of the back-half views nearest the center. i runs over the whole
        // list, but only values below densityValue act, on index size/2 - 1 - i. With 20 views and
        // densityValue 3 it touches indices 9, 8 and 7. densityValue may be at most size/2, or the
        // index drops below 0.
        if (listImageMotion!!.size == 0) return
        // Any string other than "VISIBLE" takes the GONE branch.
        if (visibility == "VISIBLE") {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    if (i < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 - 1 - i].imageView!!.visibility =
                            View.VISIBLE
                    }
                    if (next >= size) {
                        break
                    } else {
                        i = next
                    }
                }
            }
        } else {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    if (i < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 - 1 - i].imageView!!.visibility =
                            View.GONE
                    }
                    if (next >= size) {
                        break
                    } else {
                        i = next
                    }
                }
            }
        }
    }
    // endregion

    // region: frontendStatus
    fun frontendStatus(visibility: String) {
        // Mirror of backendStatus for the front half, using index size/2 + i. With 20 views and
        // densityValue 3 it touches 10, 11 and 12; densityValue may be at most size/2 to stay in
        // range.
        if (listImageMotion!!.size == 0) return
        if (visibility == "VISIBLE") {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    if (i < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 + i].imageView!!.visibility =
                            View.VISIBLE
                    }
                    if (next >= size) {
                        break
                    } else {
                        i = next
                    }
                }
            }
        } else {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    if (i < this.densityValue) {
                        this.listImageMotion!![this.listImageMotion!!.size / 2 + i].imageView!!.visibility =
                            View.GONE
                    }
                    if (next >= size) {
                        break
                    } else {
                        i = next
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
        // Unlike backendStatus and frontendStatus, this walks every view and sets each one from
        // its position. The hiddenCount views at each end are hidden and the rest are shown,
        // filtered by the txtBoth mode.
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var i = 0
            while (true) {
                val next = i + 1
                // In both mode the half does not matter. With 20 views, max 10 and _density 3,
                // hiddenCount is 7, so indices 0–6 and 13–19 are hidden and 7–12 are shown.
                // _density 0 gives hiddenCount 10 and hides all twenty.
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
                    // Outside both mode, a view at the start of the list is hidden only in
                    // background mode; in foreground mode it keeps its current visibility.
                    if (MotionModule.txtBoth.text == this.context.getString(R.string.background)) {
                        this.listImageMotion!![i].imageView!!.visibility = View.GONE
                    }
                } else {
                    // A view at the end of the list is hidden only in foreground mode.
                    if (i > this.listImageMotion!!.size - 1 - hiddenCount) {
                        if (MotionModule.txtBoth.text == this.context.getString(R.string.foreground)) {
                            this.listImageMotion!![i].imageView!!.visibility = View.GONE
                        }
                    } else {
                        // A middle view is shown only in the mode that owns its half: the back
                        // half in background mode and the front half in foreground mode. Views of
                        // the other half keep their current visibility.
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
                if (next >= size) {
                    break
                } else {
                    i = next
                }
            }
        }
    }
    // endregion

    // region: sizeControl
    fun sizeControl(_sizeValue: Int) {
        var index: Int
        // The seek bar range is split at its midpoint. Below it, the copies grow toward the ends
        // of the list; from it upward, they grow toward the center. Each scale is a base s =
        // scaleValue / 100 plus 10 % of s per step, clamped to 0.5–1.0.
        if (_sizeValue < MotionModule.sbSize.max / 2) {
            // Maps 0 up to max/2 - 1 onto a scaleValue from max/2 up to max - 1. With max 100 and
            // _sizeValue 20, scaleValue is 70.
            val scaleValue = _sizeValue + MotionModule.sbSize.max / 2
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val next = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        // In the back half, the step count falls from size/2 - 1 at index 0 to 0
                        // at the center. With 20 views and scaleValue 70, index 0 gets 0.7 + 9 ×
                        // 0.07 = 1.33, clamped to 1.0, and index 9 gets 0.7.
                        this.listImageMotion!![index].imageView?.scaleX = (scaleValue * 0.01f) + (((this.listImageMotion!!.size / 2) - 1 - index) * (scaleValue * 0.01f) * 0.1f)
                        this.listImageMotion!![index].imageView?.scaleY = (scaleValue * 0.01f) + (((this.listImageMotion!!.size / 2) - 1 - index) * (scaleValue * 0.01f) * 0.1f)
                        // Only scaleX is checked because both axes were given the same value just
                        // above.
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            this.listImageMotion!![index].imageView?.scaleX = 1.0f
                            this.listImageMotion!![index].imageView?.scaleY = 1.0f
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            this.listImageMotion!![index].imageView?.scaleX = 0.5f
                            this.listImageMotion!![index].imageView?.scaleY = 0.5f
                        }
                    } else {
                        // In the front half, steps rise from 0 at index size/2 to size/2 - 1 at
                        // the last index, mirroring the back half.
                        this.listImageMotion!![index].imageView?.scaleX = (scaleValue * 0.01f) + ((index - this.listImageMotion!!.size / 2) * (scaleValue * 0.01f) * 0.1f)
                        this.listImageMotion!![index].imageView?.scaleY = (scaleValue * 0.01f) + ((index - this.listImageMotion!!.size / 2) * (scaleValue * 0.01f) * 0.1f)
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            this.listImageMotion!![index].imageView?.scaleX = 1.0f
                            this.listImageMotion!![index].imageView?.scaleY = 1.0f
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            this.listImageMotion!![index].imageView?.scaleX = 0.5f
                            this.listImageMotion!![index].imageView?.scaleY = 0.5f
                        }
                    }
                    if (next >= size) {
                        return
                    } else {
                        index = next
                    }
                }
            } else {
                return
            }
        } else {
            // Maps max/2 up to max onto a falling scaleValue. With max 100, _sizeValue 50 gives
            // 100, 80 gives 70 and 100 gives 50.
            val scaleValue = (MotionModule.sbSize.max + 50) - _sizeValue
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val next = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        // The ramp is reversed: index 0 gets the base and the center gets the most
                        // steps. With 20 views and scaleValue 70, index 0 is 0.7 and index 9 is
                        // 1.33, clamped to 1.0.
                        this.listImageMotion!![index].imageView?.scaleX = (scaleValue * 0.01f) + (index * (scaleValue * 0.01f) * 0.1f)
                        this.listImageMotion!![index].imageView?.scaleY = (scaleValue * 0.01f) + (index * (scaleValue * 0.01f) * 0.1f)
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            this.listImageMotion!![index].imageView?.scaleX = 1.0f
                            this.listImageMotion!![index].imageView?.scaleY = 1.0f
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            this.listImageMotion!![index].imageView?.scaleX = 0.5f
                            this.listImageMotion!![index].imageView?.scaleY = 0.5f
                        }
                    } else {
                        // In the front half, steps fall from size/2 - 1 at index size/2 to 0 at
                        // the last index.
                        this.listImageMotion!![index].imageView?.scaleX = (scaleValue * 0.01f) + (((this.listImageMotion!!.size - 1) - index) * (scaleValue * 0.01f) * 0.1f)
                        this.listImageMotion!![index].imageView?.scaleY = (scaleValue * 0.01f) + (((this.listImageMotion!!.size - 1) - index) * (scaleValue * 0.01f) * 0.1f)
                        if (this.listImageMotion!![index].imageView!!.scaleX > 1.0f) {
                            this.listImageMotion!![index].imageView?.scaleX = 1.0f
                            this.listImageMotion!![index].imageView?.scaleY = 1.0f
                        } else if (this.listImageMotion!![index].imageView!!.scaleX < 0.5f) {
                            this.listImageMotion!![index].imageView?.scaleX = 0.5f
                            this.listImageMotion!![index].imageView?.scaleY = 0.5f
                        }
                    }
                    if (next >= size) {
                        return
                    } else {
                        index = next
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
        // Alpha rises through the back half and falls through the front half. With _opacity 100,
        // alphaValue is 0.9. With 20 views, index 0 gets 0.09, index 9 gets 0.9, index 10 gets
        // 0.81 and index 19 gets 0.
        val alphaValue: Double = 0.009 * _opacity
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var count = 0
            while (true) {
                val next = count + 1
                if (count < this.listImageMotion!!.size / 2) {
                    this.listImageMotion!![count].imageView?.alpha = (next * alphaValue * 0.1f).toFloat()
                } else {
                    this.listImageMotion!![count].imageView?.alpha = ((this.listImageMotion!!.size - 1 - count) * alphaValue * 0.1f).toFloat()
                }
                if (next >= size) {
                    return
                } else {
                    count = next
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
        // Opacity 100 gives alphaValue 0.8 for the first drawing.
        val alphaValue = (newOpacity) * 0.008
        // Creates two views per density step: the first max go behind imgMain and the next max in
        // front of it.
        val length = MotionModule.sbDensity.max * 2
        if (length > 0) {
            var countFront = 0
            var countBackend = 0
            while (true) {
                val next = countFront + 1
                // Each pass appends a new object and then reads it back by countFront. That index
                // is the new object only because the list started empty.
                this.translationObject = TranslationObject()
                this.translationObject!!.imageView = ImageView(this.context)
                this.listImageMotion!!.add(this.translationObject!!)
                // In the back half, the x offset grows toward index 0. With max 10, index 0 is
                // shifted +500 and index 9 +50. The alpha (countFront + 1) × 0.08 runs from 0.08
                // to 0.8.
                if (countFront < MotionModule.sbDensity.max) {
                    this.listImageMotion!![countFront].imageView?.setImageBitmap(bitmap)
                    MotionModule.setCenterParam(this.listImageMotion!![countFront].imageView!!)
                    // A saved translation already on the object, if present, is used instead of
                    // the default offset.
                    if (this.listImageMotion!![countFront].transXSaved != null) {
                        this.listImageMotion!![countFront].imageView?.setTranslationX(this.listImageMotion!![countFront].transXSaved!!)
                        this.listImageMotion!![countFront].imageView?.setTranslationY(this.listImageMotion!![countFront].transYSaved!!)
                    } else {
                        this.listImageMotion!![countFront].imageView?.translationX = (50 * (MotionModule.sbDensity.max - countFront).toFloat())
                        this.listImageMotion!![countFront].imageView?.translationY = 0.0f
                    }
                    // Storing the translation as saved gives actionMove and actionUp a base to
                    // work from; actionMove needs both saved values non-null.
                    this.listImageMotion!![countFront].transXSaved = this.listImageMotion!![countFront].imageView?.translationX
                    this.listImageMotion!![countFront].transYSaved = this.listImageMotion!![countFront].imageView?.translationY
                    this.listImageMotion!![countFront].imageView?.setAlpha((next * alphaValue * 0.1f).toFloat())
                    this.listImageMotion!![countFront].imageView?.bringToFront()
                    MotionModule.layoutImage.addView(this.listImageMotion!![countFront].imageView)
                } else {
                    // On the first front-half pass, imgMain is raised above the views added so
                    // far. Every view added after that is appended on top, which puts the back
                    // half under the main image and the front half over it.
                    if (countFront == MotionModule.sbDensity.max) {
                        MotionModule.imgMain.bringToFront()
                    }
                    this.listImageMotion!![countFront].imageView?.setImageBitmap(bitmap)
                    MotionModule.setCenterParam(this.listImageMotion!![countFront].imageView!!)
                    if (this.listImageMotion!![countFront].transXSaved != null) {
                        this.listImageMotion!![countFront].imageView?.setTranslationX(this.listImageMotion!![countFront].transXSaved!!)
                        this.listImageMotion!![countFront].imageView?.setTranslationY(this.listImageMotion!![countFront].transYSaved!!)
                    } else {
                        // Front-half offsets point the other way: with max 10, the first front
                        // view gets -50 and the tenth gets -500.
                        this.listImageMotion!![countFront].imageView?.translationX = -(((countBackend + 1) * 50)).toFloat()
                        this.listImageMotion!![countFront].imageView?.translationY = 0.0f
                    }
                    this.listImageMotion!![countFront].transXSaved = this.listImageMotion!![countFront].imageView?.translationX
                    this.listImageMotion!![countFront].transYSaved = this.listImageMotion!![countFront].imageView?.translationY
                    // Alpha falls across the front half. With max 10 and alphaValue 0.8, the first
                    // front view gets 9 × 0.08 = 0.72 and the last gets 0.
                    this.listImageMotion!![countFront].imageView?.setAlpha((((MotionModule.sbDensity.max - 1) - countBackend) * alphaValue * 0.1f).toFloat())
                    this.listImageMotion!![countFront].imageView?.bringToFront()
                    MotionModule.layoutImage.addView(this.listImageMotion!![countFront].imageView)
                    // countBackend is the position within the front half, equal to countFront -
                    // max.
                    countBackend++
                }
                if (next >= length) {
                    return
                } else {
                    countFront = next
                }
            }
        } else {
            return
        }
    }
    // endregion

    // region: actionMove
    fun actionMove(moveX: Float, moveY: Float) {
        // Moves each copy from its saved position by a share of the drag that grows toward the
        // ends of the list. The back half moves with the drag and the front half moves against it.
        // The txtFree label picks the axes; a label matching none of the three strings moves
        // nothing.
        var index: Int
        if (MotionModule.txtFree.text == this.context.getString(R.string.free)) {
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val next = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        // The factor is size/2 - index. With 20 views and moveX 100, index 0 moves
                        // +100 and index 9 moves +10 from its saved x.
                        this.listImageMotion!![index].imageView?.translationX =
                                (this.listImageMotion!![index].transXSaved!! + moveX * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        this.listImageMotion!![index].imageView?.translationY =
                                (this.listImageMotion!![index].transYSaved!! + moveY * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                    } else {
                        // The factor index - (size/2 - 1) is subtracted, so for the same drag
                        // index 10 moves -10 and index 19 moves -100.
                        this.listImageMotion!![index].imageView?.translationX =
                                (this.listImageMotion!![index].transXSaved!! - moveX * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        this.listImageMotion!![index].imageView?.translationY =
                                (this.listImageMotion!![index].transYSaved!! - moveY * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                    }
                    if (next >= size) {
                        return
                    } else {
                        index = next
                    }
                }
            } else {
                return
            }
        } else if (MotionModule.txtFree.text == this.context.getString(R.string.horizontal)) {
            // Horizontal mode applies only moveX and pins each y to its saved value.
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val next = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        this.listImageMotion!![index].imageView?.translationX =
                                (this.listImageMotion!![index].transXSaved!! + moveX * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                        this.listImageMotion!![index].imageView?.translationY = this.listImageMotion!![index].transYSaved!!
                    } else {
                        this.listImageMotion!![index].imageView?.translationX =
                                (this.listImageMotion!![index].transXSaved!! - moveX * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                        this.listImageMotion!![index].imageView?.translationY = this.listImageMotion!![index].transYSaved!!
                    }
                    if (next >= size) {
                        return
                    } else {
                        index = next
                    }
                }
            } else {
                return
            }
        } else if (MotionModule.txtFree.text == this.context.getString(R.string.vertical)) {
            // Vertical mode is the same with the axes swapped.
            val size = this.listImageMotion!!.size
            if (size > 0) {
                index = 0
                while (true) {
                    val next = index + 1
                    if (index < this.listImageMotion!!.size / 2) {
                        this.listImageMotion!![index].imageView?.translationX = this.listImageMotion!![index].transXSaved!!
                        this.listImageMotion!![index].imageView?.translationY =
                                (this.listImageMotion!![index].transYSaved!! + moveY * 0.1 * ((this.listImageMotion!!.size / 2) - index)).toFloat()
                    } else {
                        this.listImageMotion!![index].imageView?.translationX = this.listImageMotion!![index].transXSaved!!
                        this.listImageMotion!![index].imageView?.translationY =
                                (this.listImageMotion!![index].transYSaved!! - moveY * 0.1 * (index - ((this.listImageMotion!!.size / 2) - 1))).toFloat()
                    }
                    if (next >= size) {
                        return
                    } else {
                        index = next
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
        // Commits the current translations as the new saved ones. actionMove always adds to the
        // saved values, so moveX and moveY count from the position at the last commit. Without
        // this call, the next drag starts again from the old position.
        val size = this.listImageMotion!!.size
        if (size > 0) {
            var count = 0
            while (true) {
                val next = count + 1
                this.listImageMotion!![count].transXSaved = this.listImageMotion!![count].imageView?.translationX
                this.listImageMotion!![count].transYSaved = this.listImageMotion!![count].imageView?.translationY
                if (next >= size) {
                    return
                } else {
                    count = next
                }
            }
        } else {
            return
        }
    }
    // endregion

    // region: cleanView
    fun cleanView() {
        // Removes each view from its parent when that parent is a ViewGroup, then empties the
        // list, which drawMotionView needs before it draws again.
        if (this.listImageMotion?.size!! > 0) {
            var index = 0
            val size = this.listImageMotion!!.size
            if (size > 0) {
                while (true) {
                    val next = index + 1
                    // A view with no parent gives a null viewGroup, and the null-safe call skips
                    // it.
                    val parent = this.listImageMotion!![index].imageView?.parent
                    val viewGroup: ViewGroup? = if (parent is ViewGroup) parent else null
                    viewGroup?.removeView(this.listImageMotion!![index].imageView)
                    if (next >= size) {
                        break
                    } else {
                        index = next
                    }
                }
            }
        }
        this.listImageMotion!!.clear()
    }
    // endregion
}
