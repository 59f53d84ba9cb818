/*
 * Gson model for one entry of the list_folder array, holding names, descriptions, counts, start
 * indexes, mode text, alpha, color and event fields. Every JSON-backed property is nullable and
 * stays null when its key is missing. Being Serializable lets it travel inside DataFilterEdit or
 * DataAllFilter.
 */
package g3.module.g3libfilter.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListFolderV3 : Serializable {
    /**
     * Has no Expose annotation, so a Gson built to require Expose never sets it. Gson runs the
     * no-arg constructor, so the value stays 1 unless the JSON or code changes it.
     */
    var position = 1

    @SerializedName("name_folder")
    @Expose
    var nameFolder: String? = null

    @SerializedName("type_preview")
    @Expose
    var typePreview: String? = null

    @SerializedName("thumb_folder")
    @Expose
    var thumbFolder: String? = null

    @SerializedName("start_index")
    @Expose
    var startIndex: Int? = null

    @SerializedName("start_preview_index")
    @Expose
    var startPreviewIndex: Int? = null

    @SerializedName("default_alpha")
    @Expose
    var defaultAlpha: Int? = null

    @SerializedName("total_file")
    @Expose
    var totalFile: Int? = null

    @SerializedName("total_preview")
    @Expose
    var totalPreview: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("name_vi")
    @Expose
    var nameVi: String? = null

    @SerializedName("mode")
    @Expose
    var mode: String? = null

    @SerializedName("description_vi")
    @Expose
    var descriptionVi: String? = null

    @SerializedName("name_en")
    @Expose
    var nameEn: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("description_en")
    @Expose
    var descriptionEn: String? = null

    @SerializedName("event_name")
    @Expose
    var eventName: String? = null
}
