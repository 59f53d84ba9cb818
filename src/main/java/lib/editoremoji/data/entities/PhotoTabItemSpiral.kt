/*
 * Tab item data: normal and selected drawable ints, a title and a key.
 */
package lib.editoremoji.data.entities

data class PhotoTabItemSpiral(val drawable: Int, val drawableSelect: Int, val title: String, val keyItem: String)
