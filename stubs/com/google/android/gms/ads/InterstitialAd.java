/*
 * Stand-in for Google Mobile Ads' InterstitialAd: loads as AdRequest says; show() reports the ad
 * opened, then closed by the player.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignored in this stub, unlike Google Mobile Ads, which shows the ad in immersive mode when
     * true.
     */
    public void setImmersiveMode(boolean immersiveModeEnabled) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        request.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, adListener::onAdFailedToLoad);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdRequest.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
