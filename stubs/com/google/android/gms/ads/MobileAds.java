/*
 * Stand-in for Google Mobile Ads' MobileAds, which is not served as a plain jar: no ad network is
 * reached; the ads of this package load locally (see AdRequest).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static String appId;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    /** Stand-in only: the app id Mobile Ads was started with. */
    public static String getAppId() {
        return appId;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
