/*
 * Stand-in for the crash-reporting kit, whose reports go to its maker's service: here a logged
 * exception is written to the log.
 */
package com.crash.report;

import android.util.Log;

public class CrashReporter {

    public static void logException(Throwable throwable) {
        Log.e("CrashReporter", "logged exception", throwable);
    }
}
