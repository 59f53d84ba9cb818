/*
 * Wraps PurchaseHelper for one-time in-app products and reports results through two callbacks.
 * Construction creates the helper with the listener from getPurchaseHelperListener. Once the
 * billing service connects, getSkuDetails queries the configured keys, and fillDataPurchase stores
 * the answer in listSkuDetails and passes it to callBackSku. payPremiumAds only works after that
 * answer arrives, because it looks the key up in the stored details. A purchase update, or a
 * history query through getAllItemPurchase, sets the Hawk flag "KEY_PAY_ADS" to true and calls
 * onPayPremiumSuccess; setTestBilling must run before the service connects for the query to use
 * test products.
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

class PayPremiumV2(
    private val context: Context,
    private val list_BILLING_KEY: ArrayList<String>,
    private val callBackSku: (ArrayList<SkuDetails>) -> Unit,
    private val onPayPremiumSuccess: () -> Unit
) {

    /**
     * Null until the first SKU query answer arrives; payPremiumAds and fillDataPurchase return
     * early while it is null or empty.
     */
    private var listSkuDetails: MutableList<SkuDetails>? = null
    private var mListPrice: ArrayList<SkuDetails> = arrayListOf()
    /**
     * Set to true by the acknowledgement callback and reset to false after each batch of purchase
     * updates.
     */
    private var hasItemPurchase = false
    private var purchaseHelper: PurchaseHelper? = null
    /**
     * Chooses between the real keys and the static test product, both in the SKU query and when
     * launching a purchase; it defaults to the real keys.
     */
    private var isRelease = true

    init {
        purchaseHelper = PurchaseHelper(context, getPurchaseHelperListener())

    }

    fun setTestBilling(release: Boolean){
        isRelease = release

    }

    fun getAllItemPurchase() {
        if (purchaseHelper != null) {
            // Purchase history is requested only while the service is connected; otherwise the
            // call does nothing and no toast appears.
            if (purchaseHelper!!.isServiceConnected) {
                purchaseHelper?.getPurchasedItems(BillingClient.SkuType.INAPP)
            }
        }
    }

    fun payPremiumAds(key: String) {
        if (listSkuDetails == null || listSkuDetails!!.isEmpty()) {
            return
        }
        // Test builds always buy the static test product
        if (isRelease){
            launchBilling(key)
        }else{
            launchBilling("android.test.purchased")

        }
    }

    /**
     * Searches the stored details in order for the first entry whose sku equals key, and starts no
     * billing flow when nothing matches. In test mode several entries can share the test sku, and
     * the first one is used.
     */
    private fun launchBilling(key: String) {
        val size = listSkuDetails!!.size
        if (size > 0) {
            var i = 0
            do {
                if (listSkuDetails!![i].sku == key) {
                    if (purchaseHelper != null) {
                        purchaseHelper!!.launchBillingFLow(listSkuDetails!![i])
                    }
                    break
                }
                ++i
            } while (i < size)
        }
    }

    private fun getPurchaseHelperListener(): PurchaseHelper.PurchaseHelperListener {
        Log.d("TAG", "getPurchaseHelperListener ")
        return object : PurchaseHelper.PurchaseHelperListener {
            override fun onServiceConnected(resultCode: Int) {
                Log.d("TAG", "getPurchaseHelperListener onServiceConnected $resultCode")
                // The SKU query runs on every connection, so it reads isRelease as it is at that
                // moment.
                getSkuDetails()
            }

            override fun onSkuQueryResponse(skuDetails: MutableList<SkuDetails>?) {
                Log.d("isRelease","getPurchaseHelperListener onSkuQueryResponse $skuDetails")
                listSkuDetails = skuDetails
                fillDataPurchase()
            }

            override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
                onPurchasesUpdatedBilling(billingResult, purchases)
            }

            // Receives the result of the history query started by getAllItemPurchase.
            override fun onPurchasehistoryResponse(purchasedItems: MutableList<Purchase>?) {
                Log.d("TAG", "getPurchaseHelperListener onPurchasehistoryResponse $purchasedItems")
                // Each purchase in the PURCHASED state shows a toast, sets the flag and calls
                // onPayPremiumSuccess, so two owned items give two toasts and two callbacks. A
                // null or empty list shows the "no item purchased" message instead.
                if (purchasedItems != null && purchasedItems.isNotEmpty()) {
                    for (purchase in purchasedItems) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            showToast(context.resources.getString(R.string.txt_history_success))
                            Hawk.put("KEY_PAY_ADS", true)
                            onPayPremiumSuccess()
                        }
                    }
                } else {
                    showToast(context.resources.getString(R.string.txt_storyframes_no_item_purchased))
                }
            }
        }
    }

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun onPurchasesUpdatedBilling(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        // Only an OK result with a non-null list leads to acknowledgement; a user cancel is only
        // logged, and any other code is ignored.
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
            if (hasItemPurchase) {
                Log.d("UpdatedBilling", "1=$hasItemPurchase")
            }
            this.hasItemPurchase = false
        } else if (billingResult?.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("UpdatedBilling", "onPurchasesUpdated USER CANCEL")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Every purchase in the update is acknowledged whatever its purchase state; success
        // depends only on the response code of the acknowledgement.
        purchaseHelper!!.acknowledgePurchase(
            purchase,
            object : IBillingHelperCallBack {
                override fun onSuccess(billingResult: BillingResult?) {
                    val responseCOde = billingResult?.responseCode
                    billingResult?.debugMessage
                    // An already owned item also counts as a successful purchase
                    if (responseCOde == BillingClient.BillingResponseCode.OK || BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == responseCOde) {
                        hasItemPurchase = true
                        if (hasItemPurchase) {
                            Hawk.put("KEY_PAY_ADS", true)
                            onPayPremiumSuccess()
                        }
                    }
                }
            }
        )
    }

    /**
     * Example: with three configured keys, test mode queries a list that holds the test product id
     * three times, while release mode queries the three keys as given.
     */
    private fun getSkuDetails() {
        val listBillingKey = ArrayList<String>()
        if (isRelease){
            listBillingKey.addAll(list_BILLING_KEY)
        }
        else{
            // One test product per configured billing key
            var i = 0
            val size = list_BILLING_KEY.size
            if (size > 0) {
                do {
                    ++i
                    listBillingKey.add("android.test.purchased")
                } while (i < size)
            }
        }

        purchaseHelper!!.getSkuDetails(listBillingKey, BillingClient.SkuType.INAPP)
    }

    /**
     * Copies each queried detail into mListPrice and hands that list to callBackSku; when no
     * details came back, the callback is not invoked.
     */
    fun fillDataPurchase() {
        if (listSkuDetails == null || listSkuDetails!!.isEmpty()) {
            return
        }
        if (listSkuDetails != null) {
            for (skuInApp in listSkuDetails!!) {
                mListPrice.add(skuInApp)
            }
        }
        callBackSku.invoke(mListPrice)
    }
}
