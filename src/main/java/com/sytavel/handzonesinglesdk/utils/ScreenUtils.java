package com.sytavel.handzonesinglesdk.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, read from the activity's display.
 */
public class ScreenUtils {
    //屏幕的实际高度（含导航栏）
    public static int getScreenH(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    //导航栏高度（系统的dimen）
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the screen is a tall all-screen one: its long side is at least 1.97 times its short side.
     */
    public static boolean isAllScreenDevice(Activity activity) {
        DisplayMetrics dm = getRealMetrics(activity);
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: 1080x2160 gives 2.0 and is true; 1080x1920 gives about 1.78 and is false.
        // Taking max and min makes orientation irrelevant.
        return longSide / shortSide >= 1.97f;
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, unlike getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
