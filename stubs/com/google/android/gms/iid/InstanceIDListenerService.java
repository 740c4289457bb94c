/*
 * Stand-in for com.google.android.gms.iid.InstanceIDListenerService (play-services-iid, not served
 * by any registry here): a service that accepts no binding; the app's subclass adds nothing to it.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
