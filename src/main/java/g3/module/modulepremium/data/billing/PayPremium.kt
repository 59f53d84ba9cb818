/*
 * Wraps PurchaseHelper to sell a one-time in-app product and unlock premium. When the helper's
 * service connects, the listener asks for the "premium" SKU details, stores them and reports
 * prices through setTexCallback. payPremiumAds starts a billing flow only once those details have
 * arrived. Purchase updates are acknowledged first, and only then is the "KEY_PAY_ADS" flag saved
 * in Hawk and onPayPremiumSuccess run. getAllItemPurchase sets the same flag from purchases
 * already owned.
 */
package g3.module.modulepremium.data.billing

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.orhanobut.hawk.Hawk
import g3.inapppurchase.helper.PurchaseHelper
import g3.inapppurchase.helper.callback.IBillingHelperCallBack
import g3.module.modulepremium.R

class PayPremium(
    private val context: Context,
    private val setTexCallback: (String) -> Unit,
    private val onPayPremiumSuccess: () -> Unit,
) {

    private var purchaseHelper: PurchaseHelper? = null

    /**
     * Set in the acknowledgement callback and cleared after each OK purchase update.
     */
    private var hasItemPurchase = false

    /**
     * Stays null until the first SKU query answers, and payPremiumAds does nothing while it is
     * null or empty.
     */
    private var listSkuDetails: List<SkuDetails>? = null

    init {
        purchaseHelper = PurchaseHelper(context, getPurchaseHelperListener())

    }


    /**
     * Asks for owned in-app purchases only when the helper reports a live connection, and the
     * answer arrives in onPurchasehistoryResponse. Without a connection the call is skipped
     * silently.
     */
    fun getAllItemPurchase() {
        if (purchaseHelper != null) {
            if (purchaseHelper!!.isServiceConnected) {
                purchaseHelper!!.getPurchasedItems("inapp")
            }
        }
    }

    fun payPremiumAds(key: String) {
        if (!listSkuDetails.isNullOrEmpty()) {
            launchBilling(key)

        }
    }

    /**
     * Launches a flow for each loaded SKU whose id equals key. For example, key "remove_ads" does
     * nothing when only "premium" was queried.
     */
    private fun launchBilling(key: String) {
        listSkuDetails!!.forEach { details ->
            if (details.sku == key) {
                purchaseHelper?.launchBillingFLow(details)
            }
        }
    }

    private fun getPurchaseHelperListener(): PurchaseHelper.PurchaseHelperListener {

        Log.d("TAG", "getPurchaseHelperListener ")
        return object : PurchaseHelper.PurchaseHelperListener {
            override fun onSkuQueryResponse(skuDetails: MutableList<SkuDetails>?) {
                Log.d(
                    "TAG",
                    "getPurchaseHelperListener onSkuQueryResponse $skuDetails"
                )

                // Stored as given, possibly null, and a null or empty list keeps payPremiumAds
                // from launching anything.
                listSkuDetails = skuDetails
                fillDataPurchase()
            }

            override fun onServiceConnected(resultCode: Int) {

                Log.d(
                    "TAG",
                    "getPurchaseHelperListener onServiceConnected $resultCode"
                )

                // SKU details are requested only after the connection, so no billing flow can
                // start before this answer arrives.
                getSkuDetails()

            }

            override fun onPurchasehistoryResponse(purchasedItems: MutableList<Purchase>?) {

                Log.d(
                    "TAG",
                    "getPurchaseHelperListener onPurchasehistoryResponse $purchasedItems"
                )

                // Each purchase in the PURCHASED state shows a toast, sets the flag and calls
                // onPayPremiumSuccess, so two owned items trigger the callback twice. Purchases in
                // other states are skipped with no message.
                if (!purchasedItems.isNullOrEmpty()) {
                    purchasedItems.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            showToast(context.resources.getString(R.string.txt_history_success))
                            Hawk.put("KEY_PAY_ADS", true)
                            onPayPremiumSuccess()
                        }
                    }
                } else {
                    // Reached when the history is null or empty.
                    showToast(
                        context.resources.getString(R.string.txt_storyframes_no_item_purchased)
                    )
                }
            }

            override fun onPurchasesUpdated(
                billingResult: BillingResult?,
                purchases: MutableList<Purchase>?
            ) {
                onPurchasesUpdatedBilling(billingResult, purchases)
            }
        }
    }

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun onPurchasesUpdatedBilling(
        billingResult: BillingResult?,
        purchases: List<Purchase>?
    ) {
        // Only OK and USER_CANCELED are handled, and any other code, or a null result, ends here
        // with no feedback.
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }

                    if (hasItemPurchase) {
                        Log.d("UpdatedBilling", "1=$hasItemPurchase")
                    }
                    hasItemPurchase = false
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d("UpdatedBilling", "onPurchasesUpdated USER CANCEL")
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Premium is granted only after the acknowledgement reports success, not when the update
        // itself arrives. The helper must already exist at this point.
        purchaseHelper!!.acknowledgePurchase(purchase,
            object : IBillingHelperCallBack {
                override fun onSuccess(billingResult: BillingResult?) {
                    val responseCode = billingResult?.responseCode
                    val debugMsg = billingResult?.debugMessage
                    // Code 0 is BillingResponseCode.OK, and ITEM_ALREADY_OWNED is accepted as
                    // well, so an already owned product still unlocks premium.
                    if (responseCode != null && responseCode == 0 || responseCode != null && BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == responseCode) {
                        hasItemPurchase = true
                        if (hasItemPurchase) {
                            Hawk.put("KEY_PAY_ADS", true)
                            onPayPremiumSuccess()
                        }
                    }
                }
            })
    }


    private fun getSkuDetails() {
        val skus: MutableList<String> = ArrayList()
        // Only "premium" is queried here, so fillDataPurchase receives no other SKU ids from this
        // request.
        skus.add("premium")

        purchaseHelper!!.getSkuDetails(skus, "inapp")
    }


    fun fillDataPurchase() {
        if (!listSkuDetails.isNullOrEmpty()) {
            listSkuDetails?.forEach { skuDetails ->
                val sku = skuDetails.sku
                val price = skuDetails.price
                // All three listed ids forward the same formatted price string to the callback,
                // and any other id is ignored.
                when (sku) {
                    "premium" -> {
                        setTexCallback.invoke(price)
                    }
                    "remove_ads" -> {
                        setTexCallback.invoke(price)
                    }
                    "android.test.purchased" -> {
                        setTexCallback.invoke(price)
                    }
                }
            }
        }

    }


}
