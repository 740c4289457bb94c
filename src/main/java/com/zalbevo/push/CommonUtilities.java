/*
 * Holds the push registration constants and a helper that broadcasts a text message under
 * DISPLAY_MESSAGE_ACTION.
 */
package com.zalbevo.push;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {

    static final String SERVER_URL = "https://www.sample-app.example/api/v6/device/register";

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    static final String TAG = "Sample GCM";

    public static final String DISPLAY_MESSAGE_ACTION =
            "Test push";

    public static final String EXTRA_MESSAGE = "";


    /**
     * Sends an implicit broadcast with DISPLAY_MESSAGE_ACTION as its action and the message under
     * the EXTRA_MESSAGE key, so every receiver registered for that action gets it.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
