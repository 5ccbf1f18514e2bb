package com.sytavel.handzonesinglesdk.inapp.google;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives GoogleBillingController's results; every method does nothing unless overridden.
 * isReady tells whether the billing client is connected.
 */
public abstract class OnGoogleBillingListener {
    //内购服务连接成功
    public void onSetupSuccess(boolean isReady) {
    }

    //查询商品信息成功，tag为商品类型
    public void onQuerySuccess(String tag, List<SkuDetails> list, boolean isReady) {
    }

    //购买成功
    public void onPurchaseSuccess(List<Purchase> list, boolean isReady) {
    }

    //内购服务断开
    public void onBillingServiceDisconnected() {
    }

    //消耗成功
    public void onConsumeSuccess(String purchaseToken, boolean isReady) {
    }

    //操作无法进行
    public void onError(GoogleBillingController.GoogleBillingListenerTag tag, boolean isReady) {
    }

    //操作返回失败的responseCode
    public void onFail(GoogleBillingController.GoogleBillingListenerTag tag, int responseCode, boolean isReady) {
    }
}
