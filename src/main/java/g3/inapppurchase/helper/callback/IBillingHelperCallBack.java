package g3.inapppurchase.helper.callback;

import com.android.billingclient.api.BillingResult;

/**
 * The store's answer to a request made through PurchaseHelper (for instance an acknowledgement).
 */
public interface IBillingHelperCallBack {
    void onSuccess(BillingResult billingResult);
}
