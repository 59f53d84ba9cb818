package g3.dustscratchfilter.listener

/**
 * Asked to play a rewarded video before a locked filter group; the callback runs once it was watched.
 */
interface IMsdfVideoAdsCallBack {
    fun onWatchVideoCateClick(funCallAfterFinishWatchVideoAds: () -> Unit)
}
