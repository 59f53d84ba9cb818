/*
 * Reports the user's VIP status from two Boolean flags in Hawk storage, reached through one lazily
 * created shared instance. Nothing here writes those flags, so each call reflects whatever was
 * last stored.
 */
package com.g3.libstoryui.billing

import com.orhanobut.hawk.Hawk

class InstanceModuleStory {

    companion object {
        private var Instance: InstanceModuleStory? = null

        @JvmStatic
        fun getInstance(): InstanceModuleStory {
            if (null == Instance) {
                Instance = InstanceModuleStory()
            }
            return Instance as InstanceModuleStory
        }
    }

    /**
     * Either purchase counts as VIP. Each key falls back to false when it is absent, so a user who
     * has bought nothing reports false.
     */
    fun isVip(): Boolean {
        val isVipPremium = Hawk.get<Boolean>("STORY_BILLING_PREF_IS_VIP_PREMIUM", false)
        val isVipAds = Hawk.get<Boolean>("STORY_BILLING_PREF_IS_VIP_ADS", false)
        return isVipPremium || isVipAds
    }

    fun isVipAds(): Boolean {
        return Hawk.get<Boolean>("STORY_BILLING_PREF_IS_VIP_ADS", false);
    }

    fun isVipPremium(): Boolean {
        return Hawk.get<Boolean>("STORY_BILLING_PREF_IS_VIP_PREMIUM", false);
    }



}
