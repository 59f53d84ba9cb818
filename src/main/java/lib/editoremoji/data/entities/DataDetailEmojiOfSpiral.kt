/*
 * Pairs two URL strings, one for an icon and one for frames.
 */
package lib.editoremoji.data.entities

data class DataDetailEmojiOfSpiral(val urlIcon: String, val urlFrames : String)
