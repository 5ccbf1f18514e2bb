package com.sytavel.handzonesinglesdk;

/**
 * Events the SDK forwards to the game; all methods are invoked only if a callback was registered.
 */
public interface SytavelSingleSDKCallBack {
    //GOOGLE内购查询成功
    void onInAppQuerySuccess(String orderid);
    //购买失败
    void onPayFail(String sku);
    //购买成功
    void onPaySuccess(String sku);
    //关闭广告
    void onCloseAd();
    //打开广告
    void onOpenAd();
    //奖励广告奖励
    void onRewardVideoSuccess();
}
