// Stand-in for Firebase Crash Reporting (not served): reports and log lines go to the log.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report", t);
    }

    public static void logcat(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
