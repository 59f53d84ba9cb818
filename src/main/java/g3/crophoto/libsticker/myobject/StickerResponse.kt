package g3.crophoto.libsticker.myobject

import com.google.gson.annotations.SerializedName

/**
 * sticker_v2.json: the storage folder that holds every category, and the categories in tab order.
 */
class StickerResponse {
    @SerializedName("root_folder")
    var rootFolder: String = ""

    @SerializedName("list_sticker")
    var listSticker: List<StickerCategory> = emptyList()
}
