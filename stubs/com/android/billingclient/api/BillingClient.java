/*
 * Stand-in for Google Play Billing's BillingClient (billing library 1.x calls), which is not served
 * as a plain jar. A local store: no product is known and nothing is paid until a test's own call
 * (putProduct, setPaid) says so. Results come back on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, SkuDetails> products = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paid = false;

    /** Test hook: the store sells this product. */
    public static void putProduct(SkuDetails details) {
        products.put(details.getSku(), details);
    }

    /** Test hook: whether the player pays in the purchase flow (by default he cancels). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Here the connection always succeeds with OK on the next main-loop turn and never drops,
     * whereas the Play billing service can finish setup with a failure code or call
     * onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = products.get(sku);
            if (details != null && details.getType().equals(params.getSkuType())) {
                found.add(details);
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    /**
     * Unlike the library, which returns SERVICE_DISCONNECTED when the client is not ready and
     * shows Play's purchase screen, this stub never checks readiness and answers at once from its
     * product map, owned list and paid flag.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = products.get(params.getSku());
        if (details == null || !details.getType().equals(params.getSkuType())) {
            return BillingResponse.ITEM_UNAVAILABLE;
        }
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(params.getSku())) {
                return BillingResponse.ITEM_ALREADY_OWNED;
            }
        }
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
            return BillingResponse.OK;
        }
        Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString());
        owned.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (products.get(purchase.getSku()).getType().equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int responseCode = BillingResponse.ITEM_NOT_OWNED;
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                responseCode = BillingResponse.OK;
            }
        }
        int code = responseCode;
        main.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }
}
