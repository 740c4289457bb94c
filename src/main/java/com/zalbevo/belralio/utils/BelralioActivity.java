package com.zalbevo.belralio.utils;

import android.location.Location;

/**
 * Holds the last known location, written by Utils.getMyLastPosition when the location request
 * answers. Null until then.
 */
public class BelralioActivity {

    public static Location myLocation;
}
