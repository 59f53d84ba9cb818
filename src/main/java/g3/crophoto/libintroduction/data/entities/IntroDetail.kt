/*
 * JSON entry pairing an intro type key with its video link.
 */
package g3.crophoto.libintroduction.data.entities

import com.google.gson.annotations.SerializedName

data class IntroDetail(
    @SerializedName("type_intro")
    val type_intro: String,

    @SerializedName("link_video")
    val link_video: String
)
