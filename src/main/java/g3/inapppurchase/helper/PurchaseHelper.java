package g3.inapppurchase.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

import g3.inapppurchase.helper.callback.IBillingHelperCallBack;

/**
 * A thin helper over the Play billing client: it connects on creation and tells its listener when
 * the store is reachable, the prices of the asked products, the user's purchases and the result of
 * a purchase. Nothing is granted here: the callers decide from what the store answers. When the
 * store cannot be reached, the listener hears nothing and isServiceConnected() stays false.
 */
public class PurchaseHelper {
    private static final String TAG = "PurchaseHelper";

    private final Context context;
    private final PurchaseHelperListener listener;
    private final BillingClient billingClient;
    private boolean serviceConnected = false;

    public PurchaseHelper(Context context, PurchaseHelperListener listener) {
        this.context = context;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> {
                    if (this.listener != null) {
                        this.listener.onPurchasesUpdated(billingResult, purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        startConnection();
    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "onBillingSetupFinished " + responseCode + " " + billingResult.getDebugMessage());
                serviceConnected = responseCode == BillingClient.BillingResponseCode.OK;
                if (serviceConnected && listener != null) {
                    listener.onServiceConnected(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
                serviceConnected = false;
            }
        });
    }

    public boolean isServiceConnected() {
        return serviceConnected && billingClient.isReady();
    }

    /** Asks the prices of the given products (skuType: BillingClient.SkuType.INAPP or SUBS). */
    public void getSkuDetails(List<String> skuList, String skuType) {
        if (!isServiceConnected()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (listener != null) {
                listener.onSkuQueryResponse(skuDetailsList);
            }
        });
    }

    /** Asks the purchases the user owns (skuType: BillingClient.SkuType.INAPP or SUBS). */
    public void getPurchasedItems(String skuType) {
        if (!isServiceConnected()) {
            return;
        }
        billingClient.queryPurchasesAsync(skuType, (billingResult, purchases) -> {
            if (listener != null) {
                listener.onPurchasehistoryResponse(purchases);
            }
        });
    }

    /** Opens the store's purchase screen for the product; needs an Activity context. */
    public void launchBillingFLow(SkuDetails skuDetails) {
        if (skuDetails == null || !(context instanceof Activity) || !isServiceConnected()) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow((Activity) context, params);
    }

    /** Acknowledges a purchase (a purchase not acknowledged is refunded by the store). */
    public void acknowledgePurchase(Purchase purchase, IBillingHelperCallBack callBack) {
        if (purchase == null) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            if (callBack != null) {
                callBack.onSuccess(billingResult);
            }
        });
    }

    public void endConnection() {
        serviceConnected = false;
        billingClient.endConnection();
    }

    public interface PurchaseHelperListener {
        void onServiceConnected(int resultCode);

        void onSkuQueryResponse(List<SkuDetails> skuDetails);

        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

        void onPurchasehistoryResponse(List<Purchase> purchasedItems);
    }
}
