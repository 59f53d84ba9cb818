/*
 * Holds an emoji's icon and frame URLs, an optional bitmap that starts as null, and a liked flag.
 */
package g3.module.backgroundchanger.emoji

import android.graphics.Bitmap

data class DataDetailEmoji(
    val urlIcon: String,
    val urlFrames: String,
    var bitmap: Bitmap?,
    var isLiked: Boolean = false
)
