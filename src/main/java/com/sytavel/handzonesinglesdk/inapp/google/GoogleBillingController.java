/*
 * Keeps one process-wide billing controller. setSkus stores the product ids in static fields, and
 * build creates the BillingClient once and starts its connection. When setup succeeds, the in-app
 * details are requested first, then the subscription details. Purchases, owned-purchase lookups
 * and consumes all go through that same client, and every asynchronous answer is handed to the
 * single registered listener together with the current readiness. Every callback calls the
 * listener directly, so addOnGoogleBillingListener has to run before build or before any purchase
 * or consume call.
 */
package com.sytavel.handzonesinglesdk.inapp.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide wrapper over the Google Play Billing client: connects it, queries the details of
 * the configured products, buys, lists and consumes in-app products, and reports every result to
 * the listener.
 */
public class GoogleBillingController {
    //回调的操作类型
    public enum GoogleBillingListenerTag {
        /**
         * Passed to onFail and onError to say which step failed; COMSUME marks consume failures.
         */
        QUERY, PURCHASE, SETUP, COMSUME
    }

    //要查询的内购和订阅商品id
    private static String[] inAppSKUS;
    /**
     * Both arrays are read only when setup finishes, not when build is called, so setSkus must
     * have run by then; a null or empty array skips that type's query.
     */
    private static String[] subsSKUS;

    private static GoogleBillingController sInstance;

    /**
     * The instance is checked again inside the class lock, so a thread that waited on the lock
     * does not create a second instance.
     */
    public static GoogleBillingController getInstance() {
        if (sInstance == null) {
            synchronized (GoogleBillingController.class) {
                if (sInstance == null) {
                    sInstance = new GoogleBillingController();
                }
            }
        }
        return sInstance;
    }

    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        // The caller's arrays are kept as they are, so later changes to them are seen by the next
        // query.
        inAppSKUS = inAppSkus;
        subsSKUS = subsSkus;
    }

    private BillingClient billingClient;
    private OnGoogleBillingListener listener;

    /**
     * The activity is ignored, and a second call replaces the first listener, so only the latest
     * one is told anything.
     */
    public void addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        this.listener = listener;
    }

    private boolean isReady() {
        // This is false before build has created the client and while the client is not connected.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Connects the billing client; once it is set up, the details of the in-app and subscription
     * products are queried, one onQuerySuccess per type.
     */
    public void build(Activity activity) {
        // The client is built only once; a later build call reuses it and only calls
        // startConnection again, for example after a disconnect.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    // An OK code with a null list still goes to onFail with the PURCHASE tag and
                    // code 0.
                    if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                        listener.onPurchaseSuccess(purchases, isReady());
                    } else {
                        listener.onFail(GoogleBillingListenerTag.PURCHASE, responseCode, isReady());
                    }
                }
            }).build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // On a failed setup no product query is sent.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    listener.onFail(GoogleBillingListenerTag.SETUP, responseCode, isReady());
                    return;
                }
                listener.onSetupSuccess(isReady());
                // For example, with in-app ids {"gold","gem"} and subscription ids {"vip"}, two
                // queries go out, so onQuerySuccess comes once with "inapp" and once with "subs".
                querySkuDetails(BillingClient.SkuType.INAPP, inAppSKUS);
                querySkuDetails(BillingClient.SkuType.SUBS, subsSKUS);
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onBillingServiceDisconnected();
            }
        });
    }

    //查询一种类型的商品信息
    private void querySkuDetails(final String skuType, String[] skus) {
        // Nothing is sent and no callback fires, so the listener hears nothing for that type.
        if (skus == null || skus.length == 0) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(skus)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // A null list is reported as a QUERY failure even when the code is OK.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    listener.onQuerySuccess(skuType, skuDetailsList, isReady());
                } else {
                    listener.onFail(GoogleBillingListenerTag.QUERY, responseCode, isReady());
                }
            }
        });
    }

    /**
     * Starts the purchase flow; its result comes back through onPurchaseSuccess or onFail, and
     * onError tells that the flow could not start.
     */
    public void purchaseInApp(Activity activity, String sku) {
        // Called before the client is connected, no flow starts, and the listener gets onError
        // without a response code.
        if (!isReady()) {
            listener.onError(GoogleBillingListenerTag.PURCHASE, false);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build();
        int responseCode = billingClient.launchBillingFlow(activity, params);
        // Only a failure to launch is reported here; an OK launch means the outcome arrives later
        // through the PurchasesUpdatedListener set in build.
        if (responseCode != BillingClient.BillingResponse.OK) {
            listener.onFail(GoogleBillingListenerTag.PURCHASE, responseCode, isReady());
        }
    }

    //已购买未消耗的内购商品，未连接时为null
    public List<Purchase> queryPurchasesInApp(Activity activity) {
        // Null comes back both when the client is not connected and when the query's code is not
        // OK, so callers cannot tell the two apart.
        if (!isReady()) {
            return null;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return result.getResponseCode() == BillingClient.BillingResponse.OK ? result.getPurchasesList() : null;
    }

    //消耗该商品已购买的订单，之后可以再次购买
    public void consumeAsync(Activity activity, String sku) {
        // Only the first purchase whose sku matches is consumed.
        List<Purchase> purchaseList = queryPurchasesInApp(activity);
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getSku().equals(sku)) {
                    billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String purchaseToken) {
                            if (responseCode == BillingClient.BillingResponse.OK) {
                                listener.onConsumeSuccess(purchaseToken, isReady());
                            } else {
                                listener.onFail(GoogleBillingListenerTag.COMSUME, responseCode, isReady());
                            }
                        }
                    });
                    // Returning here means the ITEM_NOT_OWNED failure below fires only when no
                    // purchase matched, which includes the cases where the client is not connected
                    // or the query failed.
                    return;
                }
            }
        }
        // For example, consuming "gold" while no "gold" purchase is owned gives onFail(COMSUME, 8,
        // isReady).
        listener.onFail(GoogleBillingListenerTag.COMSUME, BillingClient.BillingResponse.ITEM_NOT_OWNED, isReady());
    }
}
