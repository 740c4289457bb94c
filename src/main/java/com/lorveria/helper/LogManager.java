/*
 * Static pass-throughs to android.util.Log with the caller's tag: d logs at debug level, a at info
 * level and logError at error level.
 */
package com.lorveria.helper;

import android.util.Log;

public class LogManager {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
