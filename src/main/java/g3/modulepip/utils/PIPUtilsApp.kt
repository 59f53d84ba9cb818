package g3.modulepip.utils

import com.orhanobut.hawk.Hawk

object PIPUtilsApp {
    private const val KEY_WATCH_VIDEO = "PIP_WATCH_VIDEO_COMPLETE"

    /** Whether a rewarded video has unlocked the PIP frames kept behind it. */
    fun isWatchVideoComplete(): Boolean? = Hawk.get(KEY_WATCH_VIDEO, false)

    fun setWatchVideoComplete() {
        Hawk.put(KEY_WATCH_VIDEO, true)
    }
}
