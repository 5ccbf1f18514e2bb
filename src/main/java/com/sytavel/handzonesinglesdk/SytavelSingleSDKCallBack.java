/*
 * Declares the events the SDK reports to the game: billing query, purchase result, ad open and
 * close, and rewarded video completion.
 */
package com.sytavel.handzonesinglesdk;

public interface SytavelSingleSDKCallBack {
    //GOOGLE内购查询成功
    void onInAppQuerySuccess(String type);
    //购买失败
    void onPayFail(String reason);
    //购买成功
    void onPaySuccess(String sku);
    //关闭广告
    void onCloseAd();
    //打开广告
    void onOpenAd();
    //奖励广告奖励
    void onRewardVideoSuccess();
}
