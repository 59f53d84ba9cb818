/*
 * Acts as a no-argument callback that, when invoked, logs a video-completed event through
 * MyFirebase and then unlocks the activity's sticker view.
 */
package lib.editoremoji

import lib.myfirebase.MyFirebase

internal class CreateStickerCallback(private val activity: SpiralEditorActivity) :
    () -> Unit {
    override fun invoke() {
        unlockAfterVideo()
    }

    private fun unlockAfterVideo() {
        MyFirebase.sendEvent(activity, "WATCH_VIDEO_COMPLETE")

        // unlock sticker
        activity.stickerViewV2!!.unLockSticker()

    }
}
