/*
 * Logging helpers. debug and debugLong have empty bodies, and logException prints the stack trace
 * and records the exception in Crashlytics.
 */
package com.zalbevo.config;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogUtils {

    public static void debug(String title, String message) {
    }

    public static void logException(Exception ex) {
        debug("EXCEPTION", "Message : " + ex.getMessage());
        ex.printStackTrace();

        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    public static void debugLong(String title, String message) {
    }
}
