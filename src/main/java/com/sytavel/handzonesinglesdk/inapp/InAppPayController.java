/*
 * Wraps Google Play Billing for the SDK through a singleton that sets up GoogleBillingController
 * once, passes purchase and consume requests to it, and caches the product details it reports.
 * initPayments must run first; the other instance methods log and return, or return "", while the
 * controller is null. Results arrive asynchronously through the inner listener, which caches
 * details per SKU type, reports query, purchase and failure events to SytavelSingleSDK, and hides
 * the loading indicator that payPayment shows. Prices are read from those caches, so they are
 * empty until the matching query callback has run.
 */
package com.sytavel.handzonesinglesdk.inapp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.inapp.google.GoogleBillingController;
import com.sytavel.handzonesinglesdk.inapp.google.OnGoogleBillingListener;
import com.sytavel.handzonesinglesdk.utils.LogUtils;

import java.util.List;
import java.util.Locale;

public class InAppPayController {


    //谷歌内购的控制器
    private GoogleBillingController googleBillingController;
    /**
     * Non-null once initPayments has run, and serves as the guard against a second setup.
     */
    private OnMyGoogleBillingListener googleBillingListener;

    //商品列表
    private List<SkuDetails> inAppSKUSDetailsList;
    /**
     * Filled only by onQuerySuccess for its SKU type; both stay null until a query for that type
     * succeeds.
     */
    private List<SkuDetails> subsSKUSDetailsList;

    private static InAppPayController sInstance;

    public static InAppPayController getInstance() {
        if (sInstance == null) {
            synchronized (InAppPayController.class) {
                if (sInstance == null) {
                    sInstance = new InAppPayController();
                }
            }
        }
        return sInstance;
    }

    //初始化内购
    public void initPayments(Activity activity, String[] inAppSkus) {
        // Delegates with no subscription SKU list.
        initPayments(activity, inAppSkus, null);
    }

    public void initPayments(Activity activity, String[] inAppSkus, String[] subsSkus) {
        // Later calls return at once, so SKUs or an Activity passed after the first call are not
        // applied.
        if (googleBillingListener != null) {
            return;
        }
        googleBillingListener = new OnMyGoogleBillingListener();
        GoogleBillingController.setSkus(inAppSkus, subsSkus);
        googleBillingController = GoogleBillingController.getInstance();
        // The listener is registered with this Activity, and every later purchase, query and
        // consume result reaches this class through it.
        googleBillingController.addOnGoogleBillingListener(activity, googleBillingListener);
        googleBillingController.build(activity);
    }

    //进行内购
    public void payPayment(Activity activity, String skuid) {

        if (googleBillingController == null) {
            LogUtils.i("请先调用 initPayments 初始化内购");
            return;
        }
        // The loading indicator stays up until the listener hides it, which happens on purchase
        // success, on a PURCHASE error or on any failure callback.
        SytavelSingleSDK.getInstance().showLoading();
        googleBillingController.purchaseInApp(activity, skuid);
    }

    //获取已经内购未验证的商品来验证
    public void queryPurchasesInApp(Activity activity) {
        if (googleBillingController == null) {
            LogUtils.i("请先调用 initPayments 初始化内购");
            return;
        }
        LogUtils.i("获取已经内购的商品 重新验证");
        // The purchases are only logged here; this method does not verify or consume them.
        List<Purchase> purchaseList = googleBillingController.queryPurchasesInApp(activity);
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                LogUtils.i("purchase details = " + String.format(Locale.getDefault(), "skuid:%s purchaseToken:%s", purchase.getSku(), purchase.getPurchaseToken()));
            }
        }
    }


    //根据SkuID获取SKU的价格
    public String getSkuPrice(String skuID) {
        // In-app details are searched before subscription details and the first SKU match wins; ""
        // means not found or not yet queried.
        if (googleBillingController == null) {
            LogUtils.i("请先调用 initPayments 初始化内购");
            return "";
        }
        if (inAppSKUSDetailsList != null) {
            for (SkuDetails skuDetails : inAppSKUSDetailsList) {
                if (skuDetails.getSku().equals(skuID)) {
                    return skuDetails.getPrice();
                }
            }
        }
        if (subsSKUSDetailsList != null) {
            for (SkuDetails skuDetails : subsSKUSDetailsList) {
                if (skuDetails.getSku().equals(skuID)) {
                    return skuDetails.getPrice();
                }
            }
        }

        return "";
    }

    //根据Sku类型和SkuID获取SKU的价格
    public String getSkuPrice(String type, String skuID) {
        if (googleBillingController == null) {
            LogUtils.i("请先调用 initPayments 初始化内购");
            return "";
        }
        List<SkuDetails> details = null;
        // Only the exact INAPP or SUBS type strings select a cache; any other type returns "", and
        // each entry must also match the type and id.
        if (type.equals(BillingClient.SkuType.INAPP)) {
            details = inAppSKUSDetailsList;
        } else if (type.equals(BillingClient.SkuType.SUBS)) {
            details = subsSKUSDetailsList;
        }
        if (details != null) {
            for (SkuDetails skuDetails : details) {
                if (skuDetails.getType().equals(type) && skuDetails.getSku().equals(skuID)) {
                    return skuDetails.getPrice();
                }
            }
        }
        return "";
    }


    /**
     * 需要自己消费掉已经购买的商品 android 自己要掌控权一直不消费就不能再买该商品了
     * <p>
     * 正常的使用应该是被验证结束 然后 在说调用 消费 方法消费掉商品
     */
    public void consumeSku(Activity activity, String skuID) {
        if (googleBillingController == null) {
            LogUtils.i("请先调用 initPayments 初始化内购");
            return;
        }
        // The outcome comes back through the listener, which logs the token on success.
        googleBillingController.consumeAsync(activity, skuID);
    }





    //内购实现类
    private class OnMyGoogleBillingListener extends OnGoogleBillingListener {


        @Override
        public void onSetupSuccess(boolean isReady) {
            super.onSetupSuccess(isReady);
            LogUtils.i("内购服务初始化完成");
        }

        @Override
        public void onQuerySuccess(String tag, List<SkuDetails> skuDetailsList, boolean isReady) {
            super.onQuerySuccess(tag, skuDetailsList, isReady);
            LogUtils.i("查询商品信息成功");
            //缓存商品列表
            if (tag.equals(BillingClient.SkuType.INAPP)) {
                inAppSKUSDetailsList = skuDetailsList;
            } else if (tag.equals(BillingClient.SkuType.SUBS)) {
                subsSKUSDetailsList = skuDetailsList;
            }
            //遍历商品列表
            for (SkuDetails skuDetails : skuDetailsList) {
                LogUtils.i("skuDetails = " + String.format(Locale.getDefault(), "skuType:%s id:%s price:%s", tag, skuDetails.getSku(), skuDetails.getPrice()));
            }
            SytavelSingleSDK.getInstance().onInAppQuerySuccess(tag);
        }

        @Override
        public void onPurchaseSuccess(List<Purchase> purchaseList, boolean isReady) {
            super.onPurchaseSuccess(purchaseList, isReady);
            LogUtils.i("购买商品成功");
            // Loading is hidden and success reported once per purchase; with an empty list neither
            // happens and the indicator stays up.
            for (Purchase purchase : purchaseList) {
                LogUtils.i("purchase details = " + String.format(Locale.getDefault(), "skuid:%s purchaseToken:%s", purchase.getSku(), purchase.getPurchaseToken()));
                SytavelSingleSDK.getInstance().hideLoading();
                SytavelSingleSDK.getInstance().onPaySuccess(purchase.getSku());
            }

        }

        @Override
        public void onBillingServiceDisconnected() {
            // Only delegates to the base class; nothing is logged or reported.
            super.onBillingServiceDisconnected();
        }

        @Override
        public void onConsumeSuccess(String consumeToken, boolean isReady) {
            super.onConsumeSuccess(consumeToken, isReady);
            LogUtils.i("消耗商品成功 purchaseToken:" + consumeToken);
        }

        @Override
        public void onError(GoogleBillingController.GoogleBillingListenerTag type, boolean isReady) {
            super.onError(type, isReady);
            LogUtils.i("内购发生错误:" + type.name());
            // Only a PURCHASE error hides loading, yet every error type, setup and query included,
            // is then reported to the SDK as a payment failure.
            switch (type) {
                case QUERY:
                    LogUtils.i("内购查询发生错误");
                    break;
                case SETUP:
                    LogUtils.i("内购初始化发生错误");
                    break;
                case COMSUME:
                    LogUtils.i("内购完成订单发生错误");
                    break;
                case PURCHASE:
                    SytavelSingleSDK.getInstance().hideLoading();
                    LogUtils.i("内购发起发生错误");
                    break;
            }
            SytavelSingleSDK.getInstance().onPayFail("发生错误:" + type.name());
        }

        @Override
        public void onFail(GoogleBillingController.GoogleBillingListenerTag type, int responseCode, boolean isReady) {
            super.onFail(type, responseCode, isReady);
            LogUtils.i("内购操作失败:" + type.name() + " responseCode = " + responseCode);
            // Every failure type hides loading and reports a payment failure; a QUERY failure with
            // responseCode 3 yields "操作失败:QUERY responseCode = 3".
            SytavelSingleSDK.getInstance().hideLoading();
            SytavelSingleSDK.getInstance().onPayFail("操作失败:" + type.name() + " responseCode = " + responseCode);
        }
    }

}
