package com.sytavel.handzonesinglesdk.utils;

import android.util.Log;

/**
 * The SDK's log, written to Android's log under one tag.
 */
public class LogUtils {
    /**
     * The tests count log lines under this tag, so renaming it breaks them.
     */
    private static final String TAG = "SytavelSingleSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
