package g3.module.g3libfilter.data.entities

import android.graphics.PorterDuff
import java.io.Serializable

/** One filter image of a category: its link, the category title, its opacity (0..100) and blend mode. */
class DataCateFilter(
    var link: String,
    var title: String,
    var alpha: Int,
    var mode: PorterDuff.Mode?,
    var type: TYPE_DATA
) : Serializable
