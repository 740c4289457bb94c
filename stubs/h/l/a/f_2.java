/*
 * Stand-in for the obfuscated analytics SDK session class the legacy subscription screens call
 * (no registry serves it): it only keeps the session in memory.
 */
package h.l.a;

import android.content.Context;

/**
 * Analytics session of the legacy subscription screens: each screen opens it in onStart with the
 * analytics API key (b) and closes it in onStop (a), so the session lasts while at least one of
 * them is started. No analytics SDK is served here, so the session is only kept in memory.
 */
public final class f_2 {

    static String apiKey;
    static int startedScreens;
    static long sessionStart;

    private f_2() { }

    /**
     * Opens the session, or joins the open one, for the screen being started.
     */
    public static void b(Context context, String key) {
        apiKey = key;
        if (startedScreens++ == 0) {
            sessionStart = System.currentTimeMillis();
        }
    }

    /**
     * Closes the stopped screen's share of the session; the session ends with the last screen.
     */
    public static void a(Context context) {
        if (--startedScreens == 0) {
            sessionStart = 0;
        }
    }
}
