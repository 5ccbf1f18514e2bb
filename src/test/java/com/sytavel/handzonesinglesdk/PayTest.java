/*
 * The stub store sells gold as in-app and vip as a subscription, while gem is configured but
 * unknown to the store. The test buys before the connection is ready, waits for both product
 * queries, and looks up prices by id and by type. It then goes through a cancelled purchase, an
 * unknown purchase and a paid one, and checks owned, already-owned and consumed state.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.sytavel.handzonesinglesdk.inapp.InAppPayController;
import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 1, 5-8 with Google Play services: payments set up, prices, purchases, owned and consumed. */
public class PayTest extends SdkTestBase {
    /**
     * This is the same singleton the SDK drives, so prices and queries reflect what initSdk set
     * up.
     */
    private final InAppPayController pay = InAppPayController.getInstance();

    //购买并返回加载框是否在购买过程中显示
    private boolean buy(String sku) {
        // The child count is taken before the call, because the loading overlay is added during
        // payPayment itself and must be gone again once the main looper has run.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        sdk.payPayment(sku);
        boolean loadingShown = decor.getChildCount() == children + 1;
        idle();
        assertEquals(children, decor.getChildCount());
        return loadingShown;
    }

    //查询已购买的商品，返回日志列出的该商品订单数
    private long queryOwned(String sku) {
        // Only log lines written after this point are counted, since earlier queries logged their
        // purchases too.
        long before = ShadowLog.getLogsForTag("SytavelSingleSDK").size();
        pay.queryPurchasesInApp(activity);
        return ShadowLog.getLogsForTag("SytavelSingleSDK").stream().skip(before)
                .filter(log -> log.msg.startsWith("purchase details = skuid:" + sku + " ")).count();
    }

    @Test
    public void payments() {
        BillingClient.putProduct(new SkuDetails("gold", BillingClient.SkuType.INAPP, "$0.99"));
        BillingClient.putProduct(new SkuDetails("vip", BillingClient.SkuType.SUBS, "$4.99"));
        installPlayServices();
        SytavelSingleSdkInitConfig config = config();
        config.inAppSKUS = new String[]{"gold", "gem"};
        config.subsSKUS = new String[]{"vip"};
        sdk.registerCallback(callback);
        // The connection is posted to the main looper and this test does not idle here, so the
        // purchase below runs before setup; the setup and both query answers arrive during buy's
        // idle.
        sdk.initSdk(activity, config);
        //内购服务还没连接上：发生错误
        buy("gold");
        assertEquals(Arrays.asList("fail:发生错误:PURCHASE", "query:inapp", "query:subs"), events);

        assertEquals("$0.99", pay.getSkuPrice("gold"));
        assertEquals("$4.99", pay.getSkuPrice("vip"));
        assertEquals("$4.99", pay.getSkuPrice(BillingClient.SkuType.SUBS, "vip"));
        // vip is a subscription, so a lookup by the in-app type finds nothing.
        assertEquals("", pay.getSkuPrice(BillingClient.SkuType.INAPP, "vip"));
        // gem is configured but unknown to the store, so no details exist for it.
        assertEquals("", pay.getSkuPrice("gem"));

        //未付款、未知商品
        events.clear();
        assertEquals(true, buy("gold"));
        buy("gem");
        // Code 1 is the cancel the store gives while nothing is paid; code 4 is the unknown gem.
        assertEquals(Arrays.asList("fail:操作失败:PURCHASE responseCode = 1", "fail:操作失败:PURCHASE responseCode = 4"), events);

        BillingClient.setPaid(true);
        events.clear();
        assertEquals(true, buy("gold"));
        assertEquals(Arrays.asList("paid:gold"), events);
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());

        assertEquals(1, queryOwned("gold"));
        //已拥有的商品不能再买，消耗后可以
        buy("gold");
        // A buy while gold is owned fails with code 7; after the consume, the next buy succeeds
        // again.
        pay.consumeSku(activity, "gold");
        idle();
        assertEquals(0, queryOwned("gold"));
        buy("gold");
        assertEquals(Arrays.asList("paid:gold", "fail:操作失败:PURCHASE responseCode = 7", "paid:gold"), events);
    }
}
