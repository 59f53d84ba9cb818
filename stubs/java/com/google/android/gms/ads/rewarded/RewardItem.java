// Stand-in for AdMob (com.google.android.gms.ads.rewarded), which no registry serves: the reward
// a watched rewarded ad grants. The code reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
