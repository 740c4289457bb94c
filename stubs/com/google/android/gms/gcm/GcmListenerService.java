/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService (play-services-gcm, not served by any
 * registry here): a service that accepts no binding; the app's subclass adds nothing to it.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
