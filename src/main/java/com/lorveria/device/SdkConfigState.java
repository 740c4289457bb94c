/*
 * Keeps SDK-wide settings in static fields: the API key and secret read from manifest meta-data,
 * plus a consent mode and a location request mode that are cached in memory and persisted as ints
 * in the default SharedPreferences. Setters update the cache and write through at once. Getters
 * return the cache unless it is unknown, in which case they read storage without filling the
 * cache. apiKey and apiSecret stay null until loadConfig has run.
 */
package com.lorveria.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lorveria.LorveRia;
import com.lorveria.LorveRia.CmpMode;
import com.lorveria.LorveRia.LocationRequestMode;
import com.lorveria.helper.LogManager;

public class SdkConfigState {

    /**
     * Starts as unknown so the first getCmpMode reads storage; only loadConfig and setCmpMode
     * assign this field.
     */
    private static LorveRia.CmpMode cmpMode = LorveRia.CmpMode.unknown;
    /**
     * Defaults to onDemand rather than unknown, so getLocationRequestMode returns it without
     * reading storage until loadConfig copies in a stored mode.
     */
    public static LorveRia.LocationRequestMode locationRequestMode = LorveRia.LocationRequestMode.onDemand;

    // API key and secret read from the Manifest meta-data
    public static String apiKey;
    public static String apiSecret;

    public static CmpMode getCmpMode(Context context) {
        if (cmpMode == CmpMode.unknown) {
            return SdkConfigState.loadCmpMode(context);
        } else {
            return cmpMode;
        }
    }

    public static void setCmpMode(Context context, CmpMode mode) {
        cmpMode = mode;
        SdkConfigState.saveCmpMode(context, mode);
    }

    private static CmpMode loadCmpMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // When the key is missing, the -1 default maps to unknown through intToCmpMode.
        return intToCmpMode(preferences.getInt("SPT_CMP_MODE_STORAGE_KEY", -1));
    }

    private static LocationRequestMode loadLocationRequestMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return intToLocationRequestMode(preferences.getInt("SPT_LOC_REQUEST_MODE_STORAGE_KEY", -1));
    }

    public static void loadConfig(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = info.metaData;
            // Bundle.getString returns null when the entry is absent, leaving the field null.
            apiKey = metaData.getString("com.lorveria.ApiKey");
            apiSecret = metaData.getString("com.lorveria.ApiSecret");

            // Copies the stored modes into the cache. With nothing stored, cmpMode stays unknown and
            // locationRequestMode keeps its default.
            cmpMode = SdkConfigState.getCmpMode(context);
            // Unlike the consent mode, an unknown stored value is not copied, so the default or an
            // earlier setter value survives.
            LocationRequestMode storedLocationRequestMode = SdkConfigState.loadLocationRequestMode(context);
            if (storedLocationRequestMode != LocationRequestMode.unknown) {
                locationRequestMode = storedLocationRequestMode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.logError("SPTSdkConfigState", "Examplesoft could not find the key or secret from the Manifest");
        }
    }

    public static boolean isCmpReady(Context context) {
        // Passes only for atLaunch or onDemand. The first test may read storage, but the second
        // reads the cached field, so the result is true only after loadConfig or setCmpMode has
        // filled it. For example, with the cache unknown and 1 stored, the first test sees
        // atLaunch but the second still fails.
        return (SdkConfigState.getCmpMode(context) != CmpMode.notCmp) && (cmpMode != CmpMode.unknown);
    }

    private static void saveCmpMode(Context context, CmpMode mode) {
        // commit writes synchronously; unknown is stored as -1 and loads back as unknown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SPT_CMP_MODE_STORAGE_KEY", SdkConfigState.cmpModeToInt(mode)).commit();
    }

    /**
     * The codes 0, 1 and 2 must stay in step with intToCmpMode, or saved modes read back
     * differently.
     */
    private static int cmpModeToInt(CmpMode mode) {
        if (mode == CmpMode.atLaunch) {
            return 1;
        } else if (mode == CmpMode.onDemand) {
            return 2;
        } else if (mode == CmpMode.notCmp) {
            return 0;
        } else return -1;
    }

    public static LocationRequestMode getLocationRequestMode(Context context) {
        if (locationRequestMode == LocationRequestMode.unknown) {
            return SdkConfigState.loadLocationRequestMode(context);
        } else return locationRequestMode;
    }

    public static void setLocationRequestMode(Context context, LocationRequestMode mode) {
        locationRequestMode = mode;
        SdkConfigState.saveLocationRequestMode(context, mode);
    }

    private static void saveLocationRequestMode(Context context, LocationRequestMode mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SPT_LOC_REQUEST_MODE_STORAGE_KEY", SdkConfigState.locationRequestModeToInt(mode)).commit();
    }

    /**
     * unknown has no code of its own and is written as -1.
     */
    private static int locationRequestModeToInt(LocationRequestMode mode) {
        if (mode == LocationRequestMode.serverBased) {
            return 1;
        } else if (mode == LocationRequestMode.onDemand) {
            return 2;
        } else return -1;
    }

    private static CmpMode intToCmpMode(int mode) {
        if (mode == 1) {
            return CmpMode.atLaunch;
        } else if (mode == 2) {
            return CmpMode.onDemand;
        } else if (mode == 0) {
            return CmpMode.notCmp;
        } else {
            return CmpMode.unknown;
        }
    }
    /**
     * Any int other than 1 or 2, including the -1 missing-key default, becomes unknown.
     */
    private static LocationRequestMode intToLocationRequestMode(int mode) {
        if (mode == 1) {
            return LocationRequestMode.serverBased;
        } else if (mode == 2) {
            return LocationRequestMode.onDemand;
        } else {
            return LocationRequestMode.unknown;
        }
    }
}
