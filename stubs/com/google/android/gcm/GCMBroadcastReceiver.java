/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver (the old GCM client gcm.jar, not served
 * by any registry here): on each broadcast it starts the intent service whose class name the
 * subclass gives, passing the received intent on.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(service);
    }

    protected abstract String getGCMIntentServiceClassName(Context context);
}
