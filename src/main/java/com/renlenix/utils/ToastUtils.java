/*
 * Posts a toast to the main looper, so callers on any thread can show one.
 */
package com.renlenix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new ToastRunnable(context, message));
    }
}
