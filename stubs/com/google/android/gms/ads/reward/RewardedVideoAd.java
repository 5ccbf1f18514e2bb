/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd, the one instance MobileAds hands out: loads as
 * AdRequest says; show() reports the video opened, started, watched to the end, rewarded and closed.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        request.load(adUnitId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailedToLoad);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Every event fires at once here; the real ad spreads them over the video.
        AdRequest.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        });
    }
}
