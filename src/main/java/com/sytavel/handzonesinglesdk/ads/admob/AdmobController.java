/*
 * Lazily created singleton that owns the three AdMob ad objects and routes show, hide and position
 * requests to them. initAdmobAds reads the SDK's init config, initializes MobileAds with its app
 * id, always creates the interstitial and creates the banner and reward video only when their
 * config flags are set. Until init runs, or for a disabled ad type, the show methods return false
 * and the banner methods do nothing.
 */
package com.sytavel.handzonesinglesdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;

public class AdmobController {
    private static AdmobController sInstance;

    public static AdmobController getInstance() {
        if (sInstance == null) {
            // Locks only while the instance is still null, then checks again inside the lock
            // before creating it.
            synchronized (AdmobController.class) {
                if (sInstance == null) {
                    sInstance = new AdmobController();
                }
            }
        }
        return sInstance;
    }

    private Activity activity;
    // 插页
    private AdmobInterstitial admobInterstitial;
    private AdmobBanner admobBanner;
    private AdmobRewardVideo admobRewardVideo;

    public void initAdmobAds(Activity activity) {
        this.activity = activity;
        SytavelSingleSdkInitConfig initConfig = SytavelSingleSDK.getInstance().getInitConfig();
        MobileAds.initialize(activity, initConfig.admob_appId);
        admobInterstitial = new AdmobInterstitial(activity, initConfig.admob_interstitialId);
        if (initConfig.openBanner) {
            admobBanner = new AdmobBanner(activity, initConfig.admob_bannerId);
        }
        if (initConfig.openRewardVideo) {
            admobRewardVideo = new AdmobRewardVideo(activity, initConfig.admob_rewardVideoId);
        }

    }

    //Interstitial
    public boolean showAdmobInterstitial() {
        // False when init has not run or the interstitial is not loaded yet; AdsController ignores
        // the result.
        if (admobInterstitial != null) {
            return admobInterstitial.showInterstitialAd();
        }
        return false;
    }

    //RewardVideo
    public boolean showAdmobRewardVideo() {
        if (admobRewardVideo != null) {
            return admobRewardVideo.showRewardVideo();
        }
        return false;
    }


    //Banner
    public void showBanner() {
        if (admobBanner != null) {
            admobBanner.setVisible(true);
        }
    }

    public void hideBanner() {
        if (admobBanner != null) {
            admobBanner.setVisible(false);
        }
    }

    public void setBannerPos(boolean isTop) {
        if (admobBanner != null) {
            admobBanner.setBannerPos(isTop);
        }
    }


    /**
     * Builds a new request on each call; every load and retry in the three ad classes goes through
     * here.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }
}
