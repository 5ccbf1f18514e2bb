/*
 * Without the Play Store, the more-games and rating links open web URLs built from the configured
 * ids. Once com.android.vending is registered for the market URIs, the same calls open market
 * links aimed at that package. Blank ids start nothing. Finally a toast is shown, and a loading
 * overlay is added once and removed once despite repeated calls.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;
import com.sytavel.handzonesinglesdk.utils.ProgressWheel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-15: Play Store links, toasts and the loading overlay. */
public class StoreLinksTest extends SdkTestBase {
    /**
     * Drains the looper and takes the next started intent, which is null if nothing was started.
     */
    private Intent nextStarted() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storePagesToastAndLoading() {
        SytavelSingleSdkInitConfig config = config();
        config.google_moregame_dev_id = "dev42";
        config.google_rate_app_id = "com.example.game";
        init(config);

        //没有Play商店：网页
        sdk.openMoreGame();
        assertEquals("https://play.google.com/store/apps/dev?id=dev42", nextStarted().getDataString());
        sdk.openRateGame();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", nextStarted().getDataString());
        //非Activity的context也能打开网页
        SytavelSingleSDK.openAppRating(activity.getApplication());
        // The application context is not an activity, so the web intent has to carry
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), web.getDataString());
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        //有Play商店：market链接交给com.android.vending
        for (String uri : new String[]{"market://dev?id=dev42", "market://details?id=com.example.game",
                "market://details?id=" + activity.getPackageName()}) {
            // One resolve entry per market URI points at the Play Store activity, so each of the
            // three intents now resolves to the store.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = "com.android.vending.AssetBrowserActivity";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = "com.android.vending";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
        }
        sdk.openMoreGame();
        Intent intent = nextStarted();
        assertEquals("market://dev?id=dev42", intent.getDataString());
        // The market intent is aimed at the store package itself.
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        sdk.openRateGame();
        assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
        // Called with the activity, the link uses the activity's own package name.
        SytavelSingleSDK.openAppRating(activity);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());

        //id为空：什么都不做
        config.google_moregame_dev_id = "";
        // Editing the config after init changes what the SDK does, so the SDK reads this same
        // object on each call; an empty id and a null id both start nothing.
        config.google_rate_app_id = null;
        sdk.openMoreGame();
        sdk.openRateGame();
        assertNull(nextStarted());

        sdk.showToastMsg("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        // Two shows add one overlay, and two hides remove it once, so the child count returns to
        // what it was.
        sdk.showLoading();
        sdk.showLoading();
        idle();
        assertEquals(children + 1, decor.getChildCount());
        // The overlay is the child added at the old end of the list, and it holds the
        // ProgressWheel.
        assertTrue(decor.getChildAt(children).findViewById(R.id.progressWheel) instanceof ProgressWheel);
        sdk.hideLoading();
        sdk.hideLoading();
        idle();
        assertEquals(children, decor.getChildCount());
    }
}
