/*
 * Gives a game one entry point to Umeng analytics, ads, Google Play billing, Google Play Games
 * leaderboards, store links and toast and loading UI. initSdk must run first: it stores the
 * Activity and config that most other methods read, and until it finishes most of them only log
 * and return. Work is handed to AdsController, InAppPayController and GoogleApiController, and
 * billing and leaderboard calls first check that Play services are available. The class also
 * implements its own callback interface, relaying payment and ad events to the registered game
 * callback, with a default toast for purchase and reward success.
 */
package com.sytavel.handzonesinglesdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavel.handzonesinglesdk.ads.AdsController;
import com.sytavel.handzonesinglesdk.googleapi.GoogleApiController;
import com.sytavel.handzonesinglesdk.inapp.InAppPayController;
import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;
import com.sytavel.handzonesinglesdk.utils.LogUtils;
import com.sytavel.handzonesinglesdk.utils.ProgressWheel;
import com.sytavel.handzonesinglesdk.utils.SdkUtils;
import com.sytavel.handzonesinglesdk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class SytavelSingleSDK implements SytavelSingleSDKCallBack{
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partially
     * constructed instance.
     */
    private static volatile SytavelSingleSDK sInstance = null;

    /**
     * Set only by initSdk; every toast, loading, store and Play-services call below reads it, so
     * they all depend on initSdk having run.
     */
    private Activity activity;
    //加载框蒙层
    private View loadingView = null;

    /**
     * Read by showInterstitial for the default ad chance and by the store methods for the
     * developer and app ids.
     */
    private SytavelSingleSdkInitConfig initConfig;
    /**
     * Static flag set only at the end of initSdk; it blocks re-initialisation and gates most
     * public methods.
     */
    private static boolean isInitSdk = false;

    //回调接口
    private SytavelSingleSDKCallBack callback = null;
    /**
     * Only one callback is held; a later registration replaces the earlier one, and null stops
     * event forwarding.
     */
    public void registerCallback(SytavelSingleSDKCallBack callback) {
        this.callback = callback;
    }

    //初始化sdk
    public void initSdk(final Activity activity, SytavelSingleSdkInitConfig initConfig) {
        // A second call is ignored, so the first Activity and config stay in effect even if new
        // ones are passed.
        if(isInitSdk) {
            return;
        }
        this.activity = activity;
        this.initConfig = initConfig;

        //初始化友盟
        UMConfigure.init(this.activity, initConfig.umeng_appKey, "Google Play", UMConfigure.DEVICE_TYPE_PHONE, null);
        //统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //初始化广告
        AdsController.initAds(activity);
        //判断Google Play Service服务是否可用
        if(SdkUtils.checkGooglePlayServices(activity)) {
            //初始化Google支付
            if(this.initConfig.inAppSKUS != null) {
                // The subscription variant runs only when both arrays are non-empty; a null or
                // empty subs array falls back to in-app only, and a null or empty in-app array
                // skips billing setup even if subscriptions are listed.
                if(this.initConfig.subsSKUS != null && this.initConfig.inAppSKUS.length > 0 && this.initConfig.subsSKUS.length >0) {
                    InAppPayController.getInstance().initPayments(this.activity, this.initConfig.inAppSKUS, this.initConfig.subsSKUS);
                } else if(this.initConfig.inAppSKUS.length > 0) {
                    InAppPayController.getInstance().initPayments(this.activity, this.initConfig.inAppSKUS);
                }
            }
            //初始化Google Api（成就，排行榜）
            if(initConfig.openRank)
            {
                // Skipped when openRank is false or Play services are missing; showLeaderboards
                // and submitScore themselves only check Play services.
                GoogleApiController.getInstance().initGoogleApi(this.activity);
            }
        }
        // Set after all setup so methods gated on it see a stored Activity and config.
        isInitSdk = true;
    }

    //支付
    public void payPayment(String sku) {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }else {
            //判断Google Play Service服务是否可用
            if(!SdkUtils.checkGooglePlayServices(activity)) {
                // Without Play services the purchase is not started and the user sees a toast
                // instead.
                showToastMsg(activity.getString(R.string.google_play_services_faild));
            } else {
                InAppPayController.getInstance().payPayment(activity, sku);
            }
        }
    }

    //获取初始化的配置项
    public SytavelSingleSdkInitConfig getInitConfig() {
        return initConfig;
    }

    //显示插页广告
    public void showInterstitial(int ad_random) {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }

        // A zero or negative argument means use the configured default chance.
        if(ad_random <= 0) {
            ad_random = this.initConfig.ad_random;
        }
        // value is 0 to 99, so ad_random acts as a percent chance: with ad_random 30 only draws 0
        // to 29 show an ad, and 100 or more always shows one.
        int value = (int)(100*Math.random());
        LogUtils.i("显示插页广告"+value+"/"+ad_random);
        if(value < ad_random) {
            AdsController.showInterstitial();
        }
    }

    //显示奖励视频广告
    public void showRewardVideo() {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        AdsController.showRewardVideo();
    }

    //显示banner广告
    public void showBanner() {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        AdsController.showBanner();
    }

    //隐藏banner广告
    public void hideBanner() {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        AdsController.hideBanner();
    }

    //设置banner位置
    public void setBannerPos(boolean isBottom) {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        //AdsController 的参数是 isTop
        AdsController.setBannerPos(!isBottom);
    }

    //显示排行榜，leaderboardId为指定的排行榜的id
    public void showLeaderboards(final String leaderboardId) {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        //判断Google Play Service服务是否可用
        if(!SdkUtils.checkGooglePlayServices(activity)) {
            showToastMsg(activity.getString(R.string.google_play_services_faild));
        } else {
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise, so this is safe to call from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GoogleApiController.getInstance().showLeaderboards(leaderboardId);
                }
            });
        }
    }

    //提交排行榜分数
    public void submitScore(String leaderboardId,int score) {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }

        // Unlike showLeaderboards, missing Play services drop the score silently, with no toast.
        if(SdkUtils.checkGooglePlayServices(activity)) {
            GoogleApiController.getInstance().submitScore(leaderboardId,score);
        }
    }

    //打开更多游戏
    public void openMoreGame() {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }

        // With no developer id configured the call does nothing.
        if(TextUtils.isEmpty(initConfig.google_moregame_dev_id)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String developerId = initConfig.google_moregame_dev_id;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id="+developerId));
                PackageManager pm = activity.getPackageManager();
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                boolean result=false;
                for (ResolveInfo info : infos) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        // These flags start the store in its own task and clear any store screens
                        // above the target there.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        activity.startActivity(intent);
                        result = true;
                        break;
                    }
                }
                // If the Play Store app does not resolve the intent, the web page for the same
                // developer id opens in whatever handles https links.
                if (!result) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + developerId));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 打开商店评价该app
     */
    public static void openAppRating(Context context) {
        // Static and not gated on initSdk: it uses the caller's context and rates this app's own
        // package, not google_rate_app_id.
        String appPackageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        boolean result=false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                result = true;
                break;
            }
        }
        if (!result) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
            // NEW_TASK lets this start from a context that is not an Activity, such as the
            // Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //评价游戏
    public void openRateGame() {
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }

        // Rates the configured app id rather than the running app's package; an empty id makes the
        // call a no-op.
        if(TextUtils.isEmpty(initConfig.google_rate_app_id)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String appPackageName = initConfig.google_rate_app_id;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName));
                PackageManager pm = activity.getPackageManager();
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                boolean result=false;
                for (ResolveInfo info : infos) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        activity.startActivity(intent);
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onInAppQuerySuccess(String type) {
        // Each event method forwards to the registered game callback only when one is set;
        // otherwise the event is dropped.
        if(callback != null) {
            callback.onInAppQuerySuccess(type);
        }
    }

    @Override
    public void onPayFail(String reason) {
        if(callback != null) {
            callback.onPayFail(reason);
        }
    }

    @Override
    public void onPaySuccess(String sku) {
        //默认给提示
        SytavelSingleSDK.getInstance().showToastMsg(activity.getString(R.string.pay_success));
        if(callback != null) {
            callback.onPaySuccess(sku);
        }
    }

    @Override
    public void onCloseAd() {
        if(callback != null) {
            callback.onCloseAd();
        }
    }

    @Override
    public void onOpenAd() {
        if(callback != null) {
            callback.onOpenAd();
        }
    }

    @Override
    public void onRewardVideoSuccess() {
        //默认给提示
        SytavelSingleSDK.getInstance().showToastMsg(activity.getString(R.string.reward_success));
        if(callback != null) {
            callback.onRewardVideoSuccess();
        }

    }

    //显示toast消息框（UI主线程中执行）
    public void showToastMsg(final String msg){
        if(!isInitSdk) {
            LogUtils.i("请先初始化sdk");
            return;
        }
        // The toast is posted to the UI thread so callers on billing or ad threads can use this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(activity,msg);
            }
        });
    }

    //显示加载框
    public void showLoading(){
        // Not gated on initSdk, but it relies on the activity stored there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null loadingView means the overlay is already attached, so repeated calls
                // do not stack overlays.
                if(loadingView != null) {
                    return;
                }
                // The overlay is added directly to the window's decor view so it sits above the
                // Activity's content view.
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                loadingView = LayoutInflater.from(activity).inflate(R.layout.handzonesdk_loading,null);
                viewGroup.addView(loadingView);
                ((ProgressWheel)loadingView.findViewById(R.id.progressWheel)).spin();
            }
        });
    }

    //隐藏加载框
    public void hideLoading(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingView != null) {
                    ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                    viewGroup.removeView(loadingView);
                    // Cleared so the next showLoading inflates a fresh overlay.
                    loadingView = null;
                }
            }
        });
    }

    // 获得活动的Activity
    public Activity getActivity() {
        return activity;
    }


    //UI主线程中执行
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The game must call this from its Activity's onActivityResult for GoogleApiController to
        // receive the results; they are passed on from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleApiController.getInstance().onActivityResult(requestCode,resultCode,data);
            }
        });
    }



    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static SytavelSingleSDK getInstance() {
        if (sInstance == null) {
            synchronized (SytavelSingleSDK.class) {
                if(sInstance == null) {
                    sInstance = new SytavelSingleSDK();
                }
            }
        }
        return sInstance;
    }

}
