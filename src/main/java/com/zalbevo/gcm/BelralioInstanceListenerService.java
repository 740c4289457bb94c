package com.zalbevo.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * No need to do anything here.
 */
public class BelralioInstanceListenerService extends InstanceIDListenerService {}
