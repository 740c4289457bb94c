/*
 * Static facade in which every method ignores its arguments and keeps no state, so no call,
 * repeated or out of order, can change a later answer. The init and initWithMigration variants,
 * permission and CMP prompts, consent setters and getters, place and department hooks and IAB
 * queries form one flat surface, and they need no particular call order. The one field,
 * locDialogFacade, is public and static, and no method here assigns it.
 */
package com.lorveria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.toolbox.SPTExtraIds;

import org.json.JSONObject;

/**
 * Behind LorveRia. The SDK engine (ProximityManager and its modules) is not part of this build,
 * so init starts nothing and the SDK stays uninitialised: every call answers as it does before
 * init, with false, an empty string or no action, and callbacks are never invoked.
 */
public class ProximityKitCore {

    /**
     * The on-demand location dialog module; null while the SDK is not initialised.
     */
    public interface LocDialogModule {
        boolean showOnDemand(Activity activity);
    }

    /**
     * Starts null as a static reference field, and no method here sets it, so a caller that reads
     * it needs a null check before calling showOnDemand.
     */
    public static LocDialogModule locDialogFacade;

    /**
     * Answers true for any context, null included, which agrees with the fixed answers of the
     * other methods.
     */
    public static boolean isSdkNotInitialized(Context context) {
        return true;
    }

    public static void init(Context context) {
    }

    public static void init(Context context, LorveRia.LocationRequestMode locationRequestMode, LorveRia.CmpMode cmpMode) {
    }

    public static void init(Context context, LorveRia.LocationRequestMode locationRequestMode, LorveRia.CmpMode cmpMode, LorveRia.CMPEventsHandler handler) {
    }

    /**
     * The server and consent JSON objects are never read, so a malformed or null config raises no
     * error here.
     */
    public static void initWithMigration(Context context, LorveRia.LocationRequestMode locationRequestMode, LorveRia.CmpMode cmpMode, LorveRia.CMPEventsHandler handler, JSONObject serverConfig, JSONObject consentConfig) {
    }

    /**
     * Returns false for any activity, null included, because the activity is never used.
     */
    public static boolean requestLocationPermissions(Activity activity) {
        return false;
    }

    public static boolean requestBackgroundLocPermission(Activity activity) {
        return false;
    }

    public static boolean updatePermission(Activity activity, String[] permissions) {
        return false;
    }

    public static boolean startCmp(Activity activity) {
        return false;
    }

    public static boolean openCmpSettings(Activity activity) {
        return false;
    }

    public static void deactivate(Context context) {
    }

    public static void activate(Context context) {
    }

    /**
     * Calling activate and then isActivated still gives false, because neither method touches any
     * state.
     */
    public static boolean isActivated(Context context) {
        return false;
    }

    public static boolean setGeoDataConsent(Context context, boolean consent) {
        return false;
    }

    /**
     * Independent of setGeoDataConsent: setGeoDataConsent(context, true) followed by this call
     * still returns false.
     */
    public static boolean getGeoDataConsent(Context context) {
        return false;
    }

    public static boolean setGeoMediaConsent(Context context, boolean consent) {
        return false;
    }

    public static boolean getGeoMediaConsent(Context context) {
        return false;
    }

    public static boolean setSinglespotConsent(Context context, boolean consent) {
        return false;
    }

    public static boolean getSinglespotConsent(Context context) {
        return false;
    }

    /**
     * Any purpose id, null or unknown, gives false, and vendor ids below behave the same way.
     */
    public static boolean isConsentGivenForCustomPurpose(Context context, String purposeId) {
        return false;
    }

    public static boolean isConsentGivenForCustomVendor(Context context, String vendorId) {
        return false;
    }

    /**
     * The config is not stored, so after the enter, exit and custom setters,
     * disableAllPlaceCallbacks has nothing to clear.
     */
    public static void setEnterWorkCallback(Context context, SPTPlaceCallbackConfig newConfig) {
    }

    public static void setExitWorkCallback(Context context, SPTPlaceCallbackConfig newConfig) {
    }

    public static void setEnterHomeCallback(Context context, SPTPlaceCallbackConfig newConfig) {
    }

    public static void setExitHomeCallback(Context context, SPTPlaceCallbackConfig newConfig) {
    }

    public static void disableAllPlaceCallbacks(Context context) {
    }

    public static void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig newConfig) {
    }

    public static boolean isAtPlace(SPTPlaceCallbackConfig.PlaceType placeType) {
        return false;
    }

    public static boolean isPlaceAvailable(Context context, SPTPlaceCallbackConfig.PlaceType placeType) {
        return false;
    }

    public static void setExtraIds(Context context, SPTExtraIds extraIds) {
    }

    /**
     * The receiver is not registered with the context, so this call brings it no broadcast; the
     * department variant behaves the same.
     */
    public static void registerPlaceBroadcastReceiver(Context context, BroadcastReceiver receiver) {
    }

    public static void setDepartmentChangeCallback(Context context, int department) {
    }

    public static void registerDepartmentBroadcastReceiver(Context context, BroadcastReceiver receiver) {
    }

    /**
     * cb is not called, so a caller that continues only inside it does not continue.
     */
    public static void getDepartment(Context context, LorveRia.Departments.DepartmentCallback cb) {
    }

    public static void setGeoDataHandlers(LorveRia.GeoDataHandler handler) {
    }

    public static boolean isSubjectToGDPR(Context context) {
        return false;
    }

    /**
     * This method and iabConsentString both return an empty string, and the parsed purpose and
     * vendor pairs match in the same way, so either spelling gives the same answer.
     */
    public static String getIABConsentString(Context context) {
        return "";
    }

    public static String getIABParsedPurposeConsents(Context context) {
        return "";
    }

    public static String getIABParsedVendorConsents(Context context) {
        return "";
    }

    public static String iabConsentString(Context context) {
        return "";
    }

    public static String iabParsedPurposeConsents(Context context) {
        return "";
    }

    public static String iabParsedVendorConsents(Context context) {
        return "";
    }

    /**
     * Any int id, negative or out of range, gives false, and the five IAB checks below do the
     * same.
     */
    public static boolean isConsentGivenForIABPurpose(Context context, int id) {
        return false;
    }

    public static boolean isLegitimateInterestGivenForIABPurpose(Context context, int id) {
        return false;
    }

    public static boolean isIABSpecialFeatureOptedIn(Context context, int id) {
        return false;
    }

    public static boolean isConsentGivenForIABStack(Context context, int id) {
        return false;
    }

    public static boolean isConsentGivenForIABVendor(Context context, int id) {
        return false;
    }

    public static boolean isLegitimateInterestGivenForIABVendor(Context context, int id) {
        return false;
    }
}
