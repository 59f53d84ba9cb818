/*
 * Adds a restore-purchase flow and ad-layout forwarding on top of StorySettingActivity. onCreate
 * initializes Hawk storage and runs the setUpListener hook before super.onCreate, then builds a
 * PurchaseHelper wired to this class's listener. A restore goes from onRestorePurchaseClick
 * through a connectivity check to getAllItemPurchase. The listener's purchase-history callback
 * then stores each purchased item, sets VIP flags in Hawk and posts StorySuccessEvent on EventBus.
 * onDestroy ends the billing connection and clears ads from the shared StoryViewManager.
 */
package g3.modulestory.activity.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.g3.libstoryui.activity.StorySettingActivity
import com.g3.libstoryui.event.StorySuccessEvent
import com.g3.libstoryui.manager.StoryViewManager
import com.g3.libstoryui.network.StoryNetworkUtils
import com.orhanobut.hawk.Hawk
import g3.inapppurchase.helper.PurchaseHelper
import g3.modulestory.R
import g3.modulestory.activity.ui.StoryModuleListTemplateActivity
import g3.modulestory.callback.IStoryFrameVideoAdsCallBack
import org.greenrobot.eventbus.EventBus

open class StoryHomeActivity : StorySettingActivity() {

    /**
     * Null until onCreate builds it, so getAllItemPurchase checks it before use; its connection is
     * ended in onDestroy.
     */
    private var purchaseHelper : PurchaseHelper? = null

    // AdsModule:
    open fun setLayoutAdsListTemplate(layoutAds: View?, layoutLoadingAds: View?) {
        StoryViewManager.getInstance(this).setLayoutAdsListTemplate(layoutAds, layoutLoadingAds)
    }

    open fun setLayoutAdsNativeSmallistTemplate(layout: View?) {
        StoryViewManager.getInstance(this).setLayoutAdsNativeSmallistTemplate(layout)
    }

    open fun setLayoutAdsBottomTemplate(layout: View?, layoutLoadingAds: View?) {
        StoryViewManager.getInstance(this).setLayoutAdsBottomTemplate(layout)
    }

    /**
     * Called from onCreate before super.onCreate and before purchaseHelper exists, so overrides
     * cannot use the purchase helper here.
     */
    open fun setUpListener() {
        // override on child class
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hawk is initialized first so it is ready before setUpListener, super.onCreate and the
        // purchase listener's writes.
        Hawk.init(this).build()

        setUpListener();

        super.onCreate(savedInstanceState)

        // Built after super.onCreate; its callbacks go to the anonymous listener from
        // getPurchaseHelperListener.
        this.purchaseHelper = PurchaseHelper(this, getPurchaseHelperListener())
    }

    protected open fun setCallBackWatchAds() {
        // override on child class
    }

    open fun setCallBackWatchVideo(callBack: IStoryFrameVideoAdsCallBack) {
        // override on child class
    }

    open fun checkVipAndHideAllAds() {
        // override on child class
    }

    fun setShowAds(isShow: Boolean) {
        StoryViewManager.getInstance(this).setShowAdsStory(isShow)
    }

    /**
     * When offline, shows the no-internet toast and skips the purchase query.
     */
    fun onRestorePurchaseClick() {
        if (StoryNetworkUtils.isOnline(this)) {
            getAllItemPurchase()
        } else {
            val message = getString(R.string.story_no_internet)
            showToast(message)
        }
    }

    fun getAllItemPurchase() {
        // Queries only when the helper exists and reports a connected service; otherwise it shows
        // the service-unavailable toast.
        if (purchaseHelper != null && purchaseHelper!!.isServiceConnected) {
            Log.d("TTT: ", "getAllItemPurchase")
            purchaseHelper!!.getPurchasedItems(
                BillingClient.SkuType.INAPP
            )
        } else {
            val message = getString(R.string.txt_storyframes_service_purchase_not_available)
            showToast(message)
        }
    }

    /**
     * Only onPurchasehistoryResponse has a body; the other three callbacks are empty.
     */
    fun getPurchaseHelperListener(): PurchaseHelper.PurchaseHelperListener {
        return object :
             PurchaseHelper.PurchaseHelperListener {
            override fun onServiceConnected(resultCode: Int) {
            }

            override fun onSkuQueryResponse(skuDetails: List<SkuDetails?>?) {
            }

            override fun onPurchasehistoryResponse(purchasedItems: List<Purchase>?) {
                Log.d(TAG, "onPurchasehistoryResponse: $purchasedItems")
                // A null or empty list shows the no-items toast instead.
                if (purchasedItems != null && purchasedItems.isNotEmpty()) {
                    for (purchaseItem in purchasedItems) {
                        val isRestore = true
                        // Items in other states are skipped. Each purchased item is saved, shows a
                        // toast and posts its own StorySuccessEvent, so two purchased items give
                        // two toasts and two events.
                        if (purchaseItem.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            savePurchaseItem(purchaseItem)
                            // Only the first SKU is matched: "premium" sets the premium flag and
                            // "remove_ads_2" the ads flag. Any other SKU sets no flag, but the
                            // item is still saved and the event still posted.
                            when (purchaseItem.skus.firstOrNull()) {
                                "premium"
                                -> Hawk.put("STORY_BILLING_PREF_IS_VIP_PREMIUM", isRestore)
                                "remove_ads_2"
                                -> Hawk.put("STORY_BILLING_PREF_IS_VIP_ADS", isRestore)
                            }
                            EventBus.getDefault().post(StorySuccessEvent())
                        }
                    }
                } else {
                    val message = getString(R.string.txt_storyframes_no_item_purchased)
                    showToast(message)
                }

            }

            override fun onPurchasesUpdated(
                billingResult: BillingResult?,
                purchases: List<Purchase>?
            ) {
            }
        }
    }

    /**
     * Every item is written under the same KEY_PURCHASE_ITEM key, so after the loop only the last
     * purchased item remains stored; the success toast is shown even if the write throws.
     */
    private fun savePurchaseItem(purchaseItem: Purchase) {
        try {
            runOnUiThread(
                Runnable { Hawk.put("KEY_PURCHASE_ITEM", purchaseItem) })
        } catch (e: Exception) {
            Log.e(TAG, "Error: " + e.message)
        }
        val message = getString(R.string.txt_storyframes_restore_purchase_success)
        showToast(message)
    }

    open fun clickButtonCreateStory(view: View) {
        val intent = Intent(this, StoryModuleListTemplateActivity::class.java)
        // 8001 is the request code that comes back with this activity's result.
        startActivityForResult(intent, 8001)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The billing connection is ended after super.onDestroy, and then the shared manager's ads
        // are cleared.
        purchaseHelper?.endConnection()

        StoryViewManager.getInstance(this).clearAds()
    }

    companion object {
        const val TAG = "StoryHomeActivity: "
    }
}
