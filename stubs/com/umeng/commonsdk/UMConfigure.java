/*
 * Stand-in for Umeng's UMConfigure, which is not served on Maven Central: no statistics are sent;
 * it keeps the app key and channel it is started with.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    /** Stand-in only: the app key Umeng was started with. */
    public static String getAppKey() {
        return appKey;
    }

    /** Stand-in only: the channel Umeng was started with. */
    public static String getChannel() {
        return channel;
    }
}
