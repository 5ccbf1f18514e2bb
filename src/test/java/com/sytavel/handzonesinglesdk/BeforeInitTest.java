/*
 * Installs Play services and registers the callback but never calls initSdk. Each SDK call then
 * only logs the init warning, and the payment controller answers with empty prices and logs its
 * own warning, with nothing shown or started.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.sytavel.handzonesinglesdk.inapp.InAppPayController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 16: before initSdk every call only logs; prices are "" before payments are set up (job 6). */
public class BeforeInitTest extends SdkTestBase {
    @Test
    public void callsBeforeInitOnlyLog() {
        installPlayServices();
        sdk.registerCallback(callback);
        sdk.showInterstitial(100);
        sdk.showRewardVideo();
        sdk.showBanner();
        sdk.hideBanner();
        sdk.setBannerPos(true);
        sdk.payPayment("gold");
        sdk.showLeaderboards("board");
        sdk.submitScore("board", 1);
        sdk.openMoreGame();
        sdk.openRateGame();
        sdk.showToastMsg("hello");
        idle();
        // Eleven calls above, one warning each.
        assertEquals(11, logged("请先初始化sdk"));

        InAppPayController pay = InAppPayController.getInstance();
        assertEquals("", pay.getSkuPrice("gold"));
        assertEquals("", pay.getSkuPrice(BillingClient.SkuType.INAPP, "gold"));
        pay.queryPurchasesInApp(activity);
        pay.consumeSku(activity, "gold");
        // Two price lookups, one purchase query and one consume make four warnings, and the prices
        // come back as empty strings, not null.
        assertEquals(4, logged("请先调用 initPayments 初始化内购"));

        // No callback, toast or activity start happened for any of these calls.
        assertTrue(events.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
