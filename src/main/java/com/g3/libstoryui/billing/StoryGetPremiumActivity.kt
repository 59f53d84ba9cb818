/*
 * Opens the premium purchase screen. onCreate inflates the layout, then passes its back button,
 * two buy buttons, price labels and rules text to a StoryGetPremiumModule, which wires their
 * clicks.
 */
package com.g3.libstoryui.billing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.g3.libstoryui.BaseActivityStory
import com.g3.libstoryui.R

open class StoryGetPremiumActivity : BaseActivityStory() {
        var wallpaperGetPremiumModule: StoryGetPremiumModule? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        // This must follow setContentView, because the lookups cast each found view to a non-null
        // type and a missing id would make the cast throw.
        connectView()

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_get_premium_story
    }

    private fun connectView() {
        wallpaperGetPremiumModule = StoryGetPremiumModule(this)
        wallpaperGetPremiumModule!!.viewConfig(
            findViewById<View>(R.id.imgBack) as ImageView,
            findViewById<View>(R.id.btnBuy1Month) as RelativeLayout,
            findViewById<View>(R.id.btnBuy12Months) as RelativeLayout,
            findViewById<View>(R.id.tvStoryPremiumPrice) as TextView,
            findViewById<View>(R.id.tvStoryNoAdsPrice) as TextView,
            findViewById<View>(R.id.txtRules) as TextView
        )
    }
}
