package com.sytavel.handzonesinglesdk.model;

/**
 * The settings a game fills in before calling SytavelSingleSDK.initSdk.
 */
public class SytavelSingleSdkInitConfig {
    //友盟
    public String umeng_appKey;
    //Admob广告
    public String admob_appId;
    public String admob_interstitialId;
    public String admob_bannerId;
    public String admob_rewardVideoId;
    public boolean openBanner;
    public boolean openRewardVideo;
    //插页广告显示的概率（百分比）
    public int ad_random;
    //Google内购商品
    public String[] inAppSKUS;
    public String[] subsSKUS;
    //Google排行榜
    public boolean openRank;
    public String[] google_leaderboard_ids;
    //Google Play 开发者id和评价的应用id
    public String google_moregame_dev_id;
    public String google_rate_app_id;
}
