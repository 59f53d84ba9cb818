/*
 * Immutable value holding two Int drawable fields, a title and a keyItem string, compared by all
 * four.
 */
package g3.module.modulesky.data.entities

data class SkyPhotoTabItem(
    val drawable: Int,
    val drawableSelect: Int,
    val title : String,
    val keyItem : String

)
