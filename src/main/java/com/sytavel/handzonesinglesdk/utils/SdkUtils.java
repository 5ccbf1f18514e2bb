package com.sytavel.handzonesinglesdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks on the device the SDK runs on.
 */
public class SdkUtils {
    /**
     * Whether Google Play services (package com.google.android.gms) are installed on the device.
     */
    public static boolean checkGooglePlayServices(Activity activity) {
        try {
            // Only checks that the package is installed, not its version or whether it is enabled.
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.i("Google Play Service不可用");
            return false;
        }
    }
}
