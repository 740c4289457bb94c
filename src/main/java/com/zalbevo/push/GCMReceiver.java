package com.zalbevo.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Implementation of GCMBroadcastReceiver that hard-wires the intent service to
 * be GCMIntentService.
 */
public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        // The base receiver starts the service named here, so renaming that class requires
        // updating this string.
        return "com.belralio.novactive.GCMIntentService";
    }

}
