/*
 * Keeps the AdMob rewarded video instance loaded and reports its lifecycle to the SDK. The
 * constructor registers this class as listener and starts a load; showRewardVideo either plays a
 * loaded video or kicks off a load and returns false. A finished video grants the reward through
 * AdsController, a closed one triggers the next load, and a failed load retries after twenty
 * seconds, posted back to the UI thread.
 */
package com.sytavel.handzonesinglesdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.ads.AdsController;
import com.sytavel.handzonesinglesdk.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobRewardVideo implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    private Activity activity;
    private String rewardVideoId;

    public AdmobRewardVideo(Activity activity, String rewardVideoId) {
        this.activity = activity;
        this.rewardVideoId = rewardVideoId;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.setImmersiveMode(true);
        loadRewardAd();
    }


    private boolean isLoading = false;

    private void loadRewardAd() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            return;
        }
        if (isLoading) {
            return;
        }
        LogUtils.i("加载激励视频 ...");
        isLoading = true;
        rewardedVideoAd.loadAd(this.rewardVideoId, AdmobController.getAdRequest());
    }

    public boolean showRewardVideo() {
        // When nothing is ready, start a load, which loadRewardAd guards against duplicates, and
        // let AdsController show the wait message.
        if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
            loadRewardAd();
            return false;
        }
        rewardedVideoAd.setImmersiveMode(true);
        rewardedVideoAd.show();
        return true;
    }


    @Override
    public void onRewardedVideoAdClosed() {
        LogUtils.i("激励视频关闭");
        loadRewardAd();
        SytavelSingleSDK.getInstance().onCloseAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        LogUtils.i("激励视频加载失败");
        // Cleared at once rather than in the retry, so a showRewardVideo call during the
        // twenty-second wait can start its own load; when the timer then fires, loadRewardAd skips
        // because that load is in flight or done.
        isLoading = false;
        // Retry loading after a delay
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardAd();
                    }
                });
            }
        };
        timer.schedule(task, 20000);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        isLoading = false;
        LogUtils.i("激励视频加载成功");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        SytavelSingleSDK.getInstance().onOpenAd();
    }


    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The reward is granted on completion; onRewarded below does nothing.
        LogUtils.i("激励视频播放完成 发放奖励");
        AdsController.rewardVideoSuccess();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
}
