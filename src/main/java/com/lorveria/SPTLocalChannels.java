package com.lorveria;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;

/**
 * Public entry point for local channels; both calls go straight to LocalChannelsBroadcaster.
 */
public class SPTLocalChannels {

    /**
     * the callbacks for the method getLocalChannels
     */
    public interface Callback {
        void onChannelsDetermined(ArrayList<String> channels);
    }

    /**
     * These keys are public and not final, so any code can reassign them, and readers see the
     * current value.
     */
    public static String BROADCAST_ACTION_KEY = "com.singlespot.broadcast.LOCAL_CHANNELS_CALLBACK";

    public static String EXTRA_CHANNELS_LIST_KEY = "extraChannelsListKey";

    /**
     * getLocalChannels allows you to retrieve the list of the local channels.
     * @param context
     * @param callback
     */

    public static void getLocalChannels(Context context, Callback callback) {
        LocalChannelsBroadcaster.getLocalChannels(context, callback);
    }

    /**
     * Registers a receiver for the local channels broadcast.
     */
    public static void registerBroadcastReceiver(Context context, BroadcastReceiver consentsReceiver) {
        LocalChannelsBroadcaster.registerBroadcastReceiver(context, consentsReceiver);
    }
}
