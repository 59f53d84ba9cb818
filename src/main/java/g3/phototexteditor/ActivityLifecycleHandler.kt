/*
 * Lifecycle callbacks that start the app's push notification whenever an activity pauses and
 * cancel it whenever one resumes. Only pause and resume do any work; the other callbacks are
 * empty.
 */
package g3.phototexteditor

import android.app.Activity
import android.app.Application
import android.os.Bundle

import lib.mylibutils.MyLog

class ActivityLifecycleHandler(private val application: GlobalApplication) : Application.ActivityLifecycleCallbacks {
    companion object {
        private const val TAG = "LifecycleCallbacks"
    }

    /**
     * When moving between activities, Android pauses the old one before resuming the new one. The
     * start here is then undone by the cancel in onActivityResumed. The notification stays
     * scheduled only when no activity resumes afterwards, as when the app goes to the background.
     */
    override fun onActivityPaused(activity: Activity) {
        application.startPushNotification()
        MyLog.e(TAG, "LocalNotification onActivityPaused at " + activity.localClassName)

    }

    override fun onActivityResumed(activity: Activity) {
        application.cancelPushNotification()
        MyLog.e(TAG, "LocalNotification onActivityResumed at " + activity.localClassName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
