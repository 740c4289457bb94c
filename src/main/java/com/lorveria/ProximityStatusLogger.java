/*
 * Logs through debug output whether initialisation has reached a fully set-up state and returns
 * the updated readiness flag for the caller to keep. logInitialisationStatus checks four
 * conditions: server config present, CMP config received when CMP is in use, "always" location
 * permission above API 23, and user consent. If any fails it logs each condition's result.
 * ActivityCallbacksAdapter lets subclasses override only the lifecycle callbacks they need.
 */
package com.lorveria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lorveria.cmp.CmpManager;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.device.SdkConfigState;
import com.lorveria.helper.LogManager;
import com.lorveria.permissions.LocPermissionManager;
import com.lorveria.permissions.LocationPermissions;

public class ProximityStatusLogger {

    static boolean logInitialisationStatus(Context context, DeviceDataManager dataManager, boolean isSDKReady, CmpManager cmpManager, LocPermissionManager locPermManager) {
        LogManager.c("ProximityManager", "logPublicManagerStatus", LogManager.Level.DEBUG);
        // With no advertising id or device state, the incoming isSDKReady flag is returned
        // unchanged and nothing is logged.
        if (dataManager.getAdvertisingId() == null || dataManager.state == null) {
            LogManager.c("ProximityManager", "    - no need to log", LogManager.Level.DEBUG);
            return isSDKReady;
        }
        // ret starts from the incoming flag, so when every condition passes and the flag is
        // already true, the method logs nothing and returns true.
        boolean ret = isSDKReady;

        // On API 23 and below the "always" permission is neither required nor logged.
        boolean needToCheckLocation = Build.VERSION.SDK_INT > 23;
        boolean isDeviceCreated = locPermManager.getServerConfig() != null;
        boolean isCMPReceived = cmpManager.config != null;
        boolean locationPermField = LocationPermissions.hasAlwaysLocationPermission(context);

        // Either the GeoData or the GeoMedia consent is enough, but the vendor consent is always
        // required. Example: GeoData true, GeoMedia false, vendor true gives true; vendor false
        // gives false whatever the others are.
        boolean isUserConsented = ((ConsentsManager.isGeoDataConsentGiven(context) || ConsentsManager.isGeoMediaConsentGiven(context)) && ConsentsManager.isSptVendorConsentGiven(context));
        String ID = dataManager.getDeviceId();

        // IF NOT READY
        if (!isDeviceCreated || (!isCMPReceived && SdkConfigState.isCmpReady(context)) || (!locationPermField && needToCheckLocation) || !isUserConsented) {
            // Any failing condition forces false, even after an earlier success. A missing CMP
            // config counts only when isCmpReady reports CMP in use.
            ret = false;

            Log.d("LorveRia v2.5.20", "Device ID " + ID + " Partially initialised : ");


            Log.d("LorveRia v2.5.20", "    - Device created ------> " + (isDeviceCreated ? "OK" : "NO"));
            if(SdkConfigState.isCmpReady(context)) {
                Log.d("LorveRia v2.5.20", "    - CMP received --------> " + (isCMPReceived ? "OK" : "NO"));
            }
            if (needToCheckLocation) {
                Log.d("LorveRia v2.5.20", "    - Location `Always` ---> " + (locationPermField ? "OK" : "NO"));
            }
            Log.d("LorveRia v2.5.20", "    - User consent --------> " + (isUserConsented ? "OK" : "NO"));
            if(!isUserConsented) {
                LogManager.a("LorveRia v2.5.20", "      - GeoData Consent --------> " + (ConsentsManager.isGeoDataConsentGiven(context) ? "OK" : "NO"));
                LogManager.a("LorveRia v2.5.20", "      - GeoMedia Consent --------> " + (ConsentsManager.isGeoMediaConsentGiven(context) ? "OK" : "NO"));
                LogManager.a("LorveRia v2.5.20", "      - SPT Vendor Consent --------> " + (!ConsentsManager.isSptVendorConsentGiven(context) ? "NO" : "OK"));
            }
        } else if (!isSDKReady) {
            // Success is logged only on the move from not ready to ready, so later calls stay
            // silent.
            StringBuilder logMsg = new StringBuilder("Successfully initialised: network");
            if(SdkConfigState.isCmpReady(context)) {
                logMsg.append(", CMP");

            }
            logMsg.append(", Consents and Location Authorization are well set up for device: ").append(ID);
            Log.d("LorveRia v2.5.20", logMsg.toString());
            ret = true;
        }
        return ret;
    }

    /**
     * Gives empty bodies to six callbacks; subclasses must still implement onActivityResumed.
     */
    abstract static class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
    }
}
