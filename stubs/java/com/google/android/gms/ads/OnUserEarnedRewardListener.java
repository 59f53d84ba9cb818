// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: called when the user has
// watched a rewarded ad to its end.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
