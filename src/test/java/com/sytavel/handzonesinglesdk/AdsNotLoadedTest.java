/*
 * Blank ad unit ids make the interstitial fail to load at init. Showing either ad then fires no
 * callback, and the reward video answers with the wait toast. The test then watches for the
 * interstitial reload over real time.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3 when no ad loads: the interstitial retries after 5 s, the reward video asks to wait. */
public class AdsNotLoadedTest extends SdkTestBase {
    @Test
    public void failedLoadsRetryAndRewardVideoAsksToWait() throws Exception {
        SytavelSingleSdkInitConfig config = config();
        config.admob_interstitialId = "";
        config.admob_rewardVideoId = "";
        config.openRewardVideo = true;
        init(config);
        assertEquals(1, logged("插页加载失败:1"));

        sdk.showInterstitial(100);
        sdk.showRewardVideo();
        idle();
        assertTrue(events.isEmpty());
        assertEquals(activity.getString(R.string.reward_loading), ShadowToast.getTextOfLatestToast());
        //未加载时显示激励视频会开始加载
        assertEquals(2, logged("加载激励视频 ..."));

        // At 3 s only the init load has been logged, and by 5.5 s the retry has run, so the retry
        // delay lies between the two.
        Thread.sleep(3000);
        idle();
        assertEquals(1, logged("加载插页广告 ..."));
        Thread.sleep(2500);
        idle();
        assertEquals(2, logged("加载插页广告 ..."));
    }
}
