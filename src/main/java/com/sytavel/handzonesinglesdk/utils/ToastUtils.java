package com.sytavel.handzonesinglesdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts; callers run it on the UI thread.
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        // Each call queues a new toast; repeated messages are not merged.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
