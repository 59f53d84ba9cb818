package g3.module.motion.`object`

import android.widget.ImageView

/**
 * One copy of the cut-out in a motion trail: its view, the translation it was left at after a drag
 * (null until the first drag ends), and, for the rings, its angle on the circle in degrees.
 */
class TranslationObject {
    var imageView: ImageView? = null
    var transXSaved: Float? = null
    var transYSaved: Float? = null
    var angleSaved: Double? = null
}
