/*
 * Extends the GCM listener service, overriding none of its callbacks.
 */
package com.zalbevo.gcm;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {
  private static final String TAG = "GCM Listner Service";
}
