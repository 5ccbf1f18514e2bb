/*
 * Stand-in for Google Mobile Ads' AdRequest. A load with a non-empty ad unit id succeeds, with an
 * empty one it fails with ERROR_CODE_INVALID_REQUEST; either answer comes on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** Stand-in only: loads an ad of that unit and answers onLoaded or onFailed(errorCode). */
    public void load(String adUnitId, Runnable onLoaded, IntConsumer onFailed) {
        post(TextUtils.isEmpty(adUnitId) ? () -> onFailed.accept(ERROR_CODE_INVALID_REQUEST) : onLoaded);
    }

    /** Stand-in only: runs the ad's callbacks on the main thread. */
    public static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    public static class Builder {
        /**
         * Ignores the id here; the real builder marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
