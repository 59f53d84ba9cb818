package g3.module.modulesky.utils

import android.graphics.PorterDuff

/** Blend modes of the sky editor's filter/overlay layers, and the keys its lists are kept under. */
object ConstantSky {
    val modeOverlay = PorterDuff.Mode.OVERLAY
    val modeMultiply = PorterDuff.Mode.MULTIPLY
    val modeLIGHTEN = PorterDuff.Mode.LIGHTEN
    val modeSCREEN = PorterDuff.Mode.SCREEN
    val modeDARKEN = PorterDuff.Mode.DARKEN
    val modeADD = PorterDuff.Mode.ADD

    const val FOLDER_LOCKED_SKY = "folderCacheLockedSky"
    const val FOLDER_LOCKED_FILTER = "folderCacheLockedFilterSky"
    const val FOLDER_LOCKED_OVERLAY = "folderCacheLockedOverlaySky"
    const val FOLDER_LOCKED_ELEMENT = "folderCacheLockedElementSky"
    const val FOLDER_DOWNLOAD_SKY = "folderDownloadImageSky"
    const val FOLDER_DOWNLOAD_FILTER = "folderDownloadImageFilterSky"
    const val FOLDER_DOWNLOAD_OVERLAY = "folderDownloadImageOverlaySky"
    const val FOLDER_DOWNLOAD_ELEMENT = "folderDownloadImageElementSky"

    /** Mode by name ("SCREEN", "overlay", ...); OVERLAY when unknown. */
    fun getMode(mode: String?): PorterDuff.Mode {
        return try {
            PorterDuff.Mode.valueOf(mode!!.trim().uppercase())
        } catch (e: Exception) {
            modeOverlay
        }
    }
}
