package g3.crophoto.libsticker.myobject

import com.google.gson.annotations.SerializedName

/**
 * One category of the sticker browser, as sticker_v2.json lists it: its images are
 * <root_folder>/<folder>/1.<type_file> ... <total>.<type_file>, its tab icon is
 * <root_folder>/<folder>/<icon>. A category with watch_video stays locked until a rewarded video
 * was watched for it. feature names the ContinueWith feature that opens on this category
 * (for instance TATTOO or CROWN), if any.
 */
class StickerCategory {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("folder")
    var folder: String = ""

    @SerializedName("icon")
    var icon: String = "icon.png"

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("type_file")
    var typeFile: String = "png"

    @SerializedName("watch_video")
    var watchVideo: Boolean = false

    @SerializedName("feature")
    var feature: String = ""
}
