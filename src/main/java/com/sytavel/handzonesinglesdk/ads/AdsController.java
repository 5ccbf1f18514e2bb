/*
 * Static entry point for the game side of the SDK: initAds stores the activity and sets up the
 * AdMob ads, and every later call posts its work to that activity's UI thread before handing it to
 * the AdmobController singleton. initAds has to run first, because the other posting methods
 * dereference the saved activity. Reward completion flows back the other way, from the reward
 * video listener through rewardVideoSuccess to the SDK.
 */
package com.sytavel.handzonesinglesdk.ads;

import android.app.Activity;

import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.R;
import com.sytavel.handzonesinglesdk.ads.admob.AdmobController;

public class AdsController {
    /**
     * Set by initAds and reused by every method to reach the UI thread and the string resources.
     */
    private static Activity mActivity;

    public static void initAds(Activity activity) {
        mActivity = activity;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobController.getInstance().initAdmobAds(mActivity);
            }
        });
    }


    public static void showInterstitial(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobController.getInstance().showAdmobInterstitial();
            }
        });
    }

    public static void showRewardVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // False means no video was loaded yet; the call has already started a load, so the
                // user only gets a wait message.
                boolean isOK = AdmobController.getInstance().showAdmobRewardVideo();
                if (!isOK) {
                    SytavelSingleSDK.getInstance().showToastMsg(mActivity.getString(R.string.reward_loading));
                }
            }
        });
    }

    public static void rewardVideoSuccess(){
        SytavelSingleSDK.getInstance().onRewardVideoSuccess();
    }


    //Banner
    public static void showBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobController.getInstance().showBanner();
            }
        });
    }

    public static void hideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobController.getInstance().hideBanner();
            }
        });
    }

    public static void setBannerPos(final boolean isTop) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobController.getInstance().setBannerPos(isTop);
            }
        });
    }
}
