/*
 * Declares menu callbacks. Only onItemLibClick carries data, a position; every other member takes
 * no arguments.
 */
package g3.module.hometextonphoto.ui.interfacehd

interface OnMenuListener {
    fun onItemLibClick(position: Int)
    fun OnPIP()
    fun OnDouble()
    fun OnCollage()
    fun OnSpiral()
    fun OnEditor()
    fun OnFrames()
    fun OnAutoBackgroundChanger()
    fun onCameraFilterClick()
    fun OnRate()
    fun OnFeedback()
    fun OnPrivacy()
    fun OnViewAll()
    fun OnMyPhoto()
    fun OnAdsTopMenu()
    fun showVipPremium()
    fun restorePremium()
    fun showAds()
    fun OnPortrait()
}
