/*
 * Stand-in for the Crashlytics kit, whose reports go to its maker's service: here a logged
 * exception is written to the log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
