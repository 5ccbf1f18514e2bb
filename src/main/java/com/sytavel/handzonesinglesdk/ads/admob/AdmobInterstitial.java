/*
 * Keeps one AdMob interstitial loaded and ready to show. The constructor starts the first load,
 * showInterstitialAd shows only an ad that is already loaded, and closing an ad starts loading the
 * next one before the SDK is told the ad closed. The isLoading flag, set by loadAd and cleared
 * when a load succeeds or its retry fires, keeps overlapping requests out; a failed load retries
 * after five seconds on a background timer that posts back to the UI thread.
 */
package com.sytavel.handzonesinglesdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobInterstitial extends AdListener {
    private InterstitialAd interstitialAd;
    private Activity activity;
    private String interstitialId;

    public AdmobInterstitial(Activity activity, String interstitialId) {
        this.activity = activity;
        this.interstitialId = interstitialId;
        this.isLoading = false;
        this.interstitialAd = new InterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(this.interstitialId);
        this.interstitialAd.setAdListener(this);
        this.interstitialAd.setImmersiveMode(true);
        loadAd();
    }

    /**
     * The field initializer runs before the constructor body, so the explicit reset there changes
     * nothing.
     */
    private boolean isLoading = false;

    private void loadAd() {
        // Skips when an ad is already waiting to be shown.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return;
        }
        if (isLoading) {
            return;
        }
        LogUtils.i("加载插页广告 ...");
        isLoading = true;
        interstitialAd.loadAd(AdmobController.getAdRequest());
    }

    public boolean showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setImmersiveMode(true);
            interstitialAd.show();
            return true;
        }
        return false;
    }


    @Override
    public void onAdLoaded() {
        LogUtils.i("Code to be executed when an ad finishes loading");
        LogUtils.i("插页加载完成");
        isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // isLoading stays true until the retry fires, so loadAd calls made during the five-second
        // wait are ignored.
        LogUtils.i("插页加载失败:" + errorCode);

        // Retry loading after a delay
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared here so the loadAd guard lets the retry through.
                        isLoading = false;
                        loadAd();
                    }
                });
            }
        };
        timer.schedule(task, 5 * 1000);
    }

    @Override
    public void onAdOpened() {
        LogUtils.i("插页打开");
        SytavelSingleSDK.getInstance().onOpenAd();
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        LogUtils.i("插页关闭");
        loadAd();
        SytavelSingleSDK.getInstance().onCloseAd();
    }

    @Override
    public void onAdClicked() {
    }
}
