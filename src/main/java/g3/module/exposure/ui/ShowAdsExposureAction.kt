/*
 * Wraps the activity as a no-argument function; calling it shows the activity's exposure ad.
 */
package g3.module.exposure.ui

internal class ShowAdsExposureAction constructor(private val activity: DoubleExposureActivity) :
    () -> Unit {
    override fun invoke() {
        showAds()
    }

    fun showAds() {
        activity.showAdsExposure()
    }
}
