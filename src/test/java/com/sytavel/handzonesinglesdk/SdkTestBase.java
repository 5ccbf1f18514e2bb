/*
 * Each test gets a fresh Robolectric activity and the process-wide SDK instance. The helpers build
 * a config with every ad and analytics id set, register Play services on the shadow package
 * manager, initialise and then drain the main looper, and count SDK log lines.
 */
package com.sytavel.handzonesinglesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's Activity and callback for the tests. The SDK's state lives as long as the process, so
 * each test class runs in a JVM of its own and holds one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * setup() takes the activity through create, start and resume, so its window and decor view
     * exist before any SDK call.
     */
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final SytavelSingleSDK sdk = SytavelSingleSDK.getInstance();
    //回调收到的事件
    protected final List<String> events = new ArrayList<>();
    /**
     * Events are recorded as strings such as "query:inapp", "fail:<reason>" or "paid:gold", so
     * tests can compare ordered lists.
     */
    protected final SytavelSingleSDKCallBack callback = new SytavelSingleSDKCallBack() {
        public void onInAppQuerySuccess(String type) { events.add("query:" + type); }
        public void onPayFail(String reason) { events.add("fail:" + reason); }
        public void onPaySuccess(String sku) { events.add("paid:" + sku); }
        public void onCloseAd() { events.add("close"); }
        public void onOpenAd() { events.add("open"); }
        public void onRewardVideoSuccess() { events.add("reward"); }
    };

    /**
     * A new object on each call; banner, reward video, rank and product ids are left unset for
     * each test to fill in.
     */
    protected static SytavelSingleSdkInitConfig config() {
        SytavelSingleSdkInitConfig config = new SytavelSingleSdkInitConfig();
        config.umeng_appKey = "umeng-key";
        config.admob_appId = "admob-app";
        config.admob_interstitialId = "interstitial-unit";
        config.admob_bannerId = "banner-unit";
        config.admob_rewardVideoId = "reward-unit";
        return config;
    }

    /**
     * Only the package is registered, which is all SdkUtils.checkGooglePlayServices looks up.
     */
    protected void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    protected void init(SytavelSingleSdkInitConfig config) {
        sdk.registerCallback(callback);
        sdk.initSdk(activity, config);
        idle();
    }

    protected static void idle() {
        // Runs the tasks that are due now on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    //SDK日志里该消息出现的次数
    protected static long logged(String msg) {
        // Counts only messages that match whole, so a message that merely starts with msg does not
        // count.
        return ShadowLog.getLogsForTag("SytavelSingleSDK").stream().filter(log -> log.msg.equals(msg)).count();
    }
}
