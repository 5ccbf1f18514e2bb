/*
 * Runs init on a device without Play services, with banner, reward video and rank on and a 100%
 * interstitial chance. It then checks the analytics and ad setup, that billing and sign-in are
 * skipped, and that a second init is ignored. After that it drives both full-screen ads, hides,
 * shows and moves the banner, and confirms that payment and leaderboards only show toasts.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 1-4 on a device without Google Play services: init, interstitial, reward video, banner. */
public class AdsTest extends SdkTestBase {
    @Test
    public void initAndAds() {
        SytavelSingleSdkInitConfig config = config();
        config.openBanner = true;
        config.openRewardVideo = true;
        config.openRank = true;
        config.ad_random = 100;
        config.inAppSKUS = new String[]{"gold"};
        init(config);
        assertEquals("umeng-key", UMConfigure.getAppKey());
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.getPageCollectionMode());
        assertEquals("admob-app", MobileAds.getAppId());
        //没有Google Play Service：不初始化支付和登录
        assertTrue(events.isEmpty());
        // No sign-in screen is started, since Play services are missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        //第二次初始化被忽略
        sdk.initSdk(activity, config());
        // config() builds a new object on each call, and this class does not override equals, so
        // equality with the first object shows the second init kept it.
        assertEquals(config, sdk.getInitConfig());

        //插页：0取配置的概率，关闭后加载下一个
        sdk.showInterstitial(0);
        // Zero means the chance configured in ad_random, which is 100 here, so this ad shows as
        // well.
        idle();
        sdk.showInterstitial(100);
        idle();
        assertEquals(Arrays.asList("open", "close", "open", "close"), events);
        // Three loads: one at init and one after each of the two closes.
        assertEquals(3, logged("加载插页广告 ..."));

        events.clear();
        sdk.showRewardVideo();
        idle();
        assertEquals(Arrays.asList("open", "reward", "close"), events);
        assertEquals(activity.getString(R.string.reward_success), ShadowToast.getTextOfLatestToast());
        // Two loads: one at init and one after the video closes.
        assertEquals(2, logged("加载激励视频 ..."));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View banner = null;
        // The banner is looked up as an AdView that is a direct child of the decor view; the last
        // one found is kept.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) {
                banner = decor.getChildAt(i);
            }
        }
        sdk.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        sdk.showBanner();
        sdk.setBannerPos(true);
        // Unlike idle(), this also runs tasks posted with a delay.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(View.VISIBLE, banner.getVisibility());
        int navigationBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        assertTrue(banner.getHeight() > 0);
        // At the bottom, the banner ends above the navigation bar; for example, a 1920 px decor
        // and a 96 px bar give a bottom of 1824.
        assertEquals(decor.getHeight() - navigationBar, banner.getBottom());
        sdk.setBannerPos(false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(0, banner.getTop());

        //没有Google Play Service：支付和排行榜只提示
        sdk.payPayment("gold");
        idle();
        assertEquals(activity.getString(R.string.google_play_services_faild), ShadowToast.getTextOfLatestToast());
        sdk.showLeaderboards("board");
        idle();
        // Three toasts in all: the reward success toast, the Play services toast for payment, and
        // one more for leaderboards.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
