package g3.module.g3libfilter.data.entities

import android.graphics.PorterDuff

/** A blend mode of the blend list: its label and the mode. */
class DataModeBlend(val titleMode: String, val mode: PorterDuff.Mode)
