/*
 * JSON body holding the list of intro entries.
 */
package g3.crophoto.libintroduction.data.entities

import com.google.gson.annotations.SerializedName

data class IntroducRespone(
    @SerializedName("list_intro")
    val list_intro: ArrayList<IntroDetail>
)
