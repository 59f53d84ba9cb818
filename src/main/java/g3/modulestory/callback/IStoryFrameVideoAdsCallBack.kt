package g3.modulestory.callback

/** The app's hook for the rewarded videos of the story screens (set on the template list). */
interface IStoryFrameVideoAdsCallBack
