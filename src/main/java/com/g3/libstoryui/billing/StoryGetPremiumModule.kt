package com.g3.libstoryui.billing

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.g3.libstoryui.callback.IStoryGetPremiumEvent
import com.orhanobut.hawk.Hawk

/**
 * Module handling the premium purchase screen
 */
class StoryGetPremiumModule(private val context: Context) {
    internal var iWallpaperGetPremiumEvent: IStoryGetPremiumEvent? = null

    private var tvPremiumTitle: TextView? = null
    private var tvRemoveAdsTitle: TextView? = null
    private var tvPremiumDes: TextView? = null
    private var tvRemoveAdsDes: TextView? = null
    lateinit var imgBack: ImageView
    lateinit var btnBuy1Month: RelativeLayout
    lateinit var btnBuy12Months: RelativeLayout
    lateinit var tvPremiumPrice: TextView
    lateinit var tvRemoveAdsPrice: TextView
    lateinit var txtRules: TextView

    /**
     * Binds the views
     * @param _imgBack: back image
     * @param _btnBuy1Month button for the monthly purchase
     * @param _btnBuy12Months button for the yearly purchase
     * @param _txtPremiumAmount premium price
     * @param _txtRemoveAdsAmount remove-ads price
     * @param _txtRules rules text
     */
    fun viewConfig(
        _imgBack: ImageView, _btnBuy1Month: RelativeLayout, _btnBuy12Months: RelativeLayout
        , _txtPremiumAmount: TextView, _txtRemoveAdsAmount: TextView, _txtRules: TextView
    ) {
        imgBack = _imgBack
        btnBuy1Month = _btnBuy1Month
        btnBuy12Months = _btnBuy12Months
        tvPremiumPrice = _txtPremiumAmount
        tvRemoveAdsPrice = _txtRemoveAdsAmount
        txtRules = _txtRules
        // The flag is read once here. Later changes to it do not re-enable or disable the monthly
        // button.
        val isVipAds = Hawk.get<Boolean>("STORY_BILLING_PREF_IS_VIP_ADS", false)
        btnBuy1Month.isEnabled = !isVipAds
        // Must come after the lateinit assignments, or reading those views throws.
        onEvent()
    }

    /**
     * Handles click events
     */
    private fun onEvent() {
        // Clicking throws ClassCastException unless the context passed in is an Activity.
        imgBack.setOnClickListener { (context as Activity).onBackPressed() }
        // Clicks are ignored until setPremiumCallback has been called.
        btnBuy1Month.setOnClickListener { if (null != iWallpaperGetPremiumEvent) iWallpaperGetPremiumEvent!!.onBuy1MonthListener() }
        btnBuy12Months.setOnClickListener { if (null != iWallpaperGetPremiumEvent) iWallpaperGetPremiumEvent!!.onBuy12MonthsListener() }
    }

    /**
     * Sets the callback for the presenter
     *
     * @param callback
     */
    fun setPremiumCallback(callback: IStoryGetPremiumEvent) {
        this.iWallpaperGetPremiumEvent = callback
    }

    /**
     * Makes the URLs in the content clickable
     *
     * @param strBuilder
     * @param span
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // Start, end and flags must be read before removeSpan, because a removed span no longer
        // has a position.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The link is not opened here. Its URL goes to the callback, and nothing happens
                // without one.
                if (null != iWallpaperGetPremiumEvent) iWallpaperGetPremiumEvent!!.onRulesListener(
                    span.url
                )
            }
        }
        // Replace the URL span with the clickable span
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Sets HTML content with clickable links
     *
     * @param textView
     * @param s
     */
    private fun setTextViewHTML(textView: TextView, s: String) {
        val html = Html.fromHtml(s)
        val strBuilder = SpannableStringBuilder(html)
        val urls = strBuilder.getSpans(
            0, html.length, URLSpan::class.java
        )
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        textView.text = strBuilder
        // Without LinkMovementMethod the spans never receive clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
