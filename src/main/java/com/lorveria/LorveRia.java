package com.lorveria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.LogManager;
import com.lorveria.toolbox.SPTExtraIds;
import com.lorveria.toolbox.contracts.ILocDialog;
import com.lorveria.toolbox.contracts.IabConsents;
import com.lorveria.toolbox.impl.IabConsentsAdapter;
import com.lorveria.toolbox.impl.LocDialogHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public entry point of the kit. Every method forwards to ProximityKitCore and adds no checks, so
 * validation and threading rules live there. Only the init overloads, initWithMigration and
 * setGeoDataHandlers are static synchronized. They share the LorveRia.class lock and never
 * run at the same time; the remaining methods take no lock here.
 */
public class LorveRia {
    /*****************************
       IAB OBJECT
    *****************************/
    public static IabConsents iabConsents = new IabConsentsAdapter();
    /**
     * Also not final; whatever instance was assigned last is the one readers get.
     */
    public static ILocDialog locDialog = new LocDialogHandler();

    /*****************************
     UTILS
     *****************************/
    private static final String TAG = "ProximityKit";

    /*****************************
     INTERFACE DEFINITION
     *****************************/
    public interface LocationEventsCallback {
        void onTrigger();
    }

    /**
     * Registered through setGeoDataHandlers. Each kind of gathered data (locations, traces,
     * visits) arrives on its own callback as a JSONArray.
     */
    public interface GeoDataHandler {
        void onLocationsGathered(JSONArray locations);
        void onTracesGathered(JSONArray traces);
        void onVisitsGathered(JSONArray visits);
    }


    /*
     *  CMP Events Handler Definition
     */
    public interface CMPEventsHandler {

        void onCMPDisplay();
        void onCMPSettingsDisplay();
        void onCMPSettingsClose();
        void onCMPCompletion(boolean forced, Error err);
        void onCMPConsentsChanged();
    }

    /*****************************
     *  INITIALIZATION
     *****************************/

    /* ### INIT ###
     *
     * Init the sdk with its default configuration
     *
     */
    public static synchronized void init(Context context) {
        // This overload passes no modes, so whatever defaults apply are decided by
        // ProximityKitCore.
        ProximityKitCore.init(context);
    }

    /* ### INIT WITH CMP NO HANDLER ###
     *
     * This is a signature of the unique init function which
     * uses CmpMode as a third parameter, this is the case
     * when the integrator wants an atLaunch or onDemand CMP and
     * doesn't need the handler
     * the CMPMode enum has 3 accessible values:
     * - CmpMode.notCmp
     * - CmpMode.atLaunch
     * - CmpMode.onDemand
     *
     */
    public static synchronized void init(Context context, LocationRequestMode locationRequestMode, CmpMode cmpMode) {
        // CmpMode has four constants, unknown among them, and LocationRequestMode also has
        // unknown. This overload forwards whichever value it gets without filtering.
        ProximityKitCore.init(context, locationRequestMode, cmpMode);
    }

    /* ### INIT WITH CMP AND HANDLER ###
    *
    * This is a signature of the unique init function which
    * uses CmpMode as a third parameter, and a CMPEventsHandler as the
    * forth parameter, this is the case when the integrator wants an atLaunch
    * or onDemand CMP
    * the CMPMode enum has 3 accessible values:
    * - CmpMode.notCmp
    * - CmpMode.atLaunch
    * - CmpMode.onDemand
    *
    */
    public static synchronized void init(Context context, LocationRequestMode locationRequestModeValue, CmpMode cmpModeValue, CMPEventsHandler handler) {
        ProximityKitCore.init(context, locationRequestModeValue, cmpModeValue, handler);
    }


    /**
     * If you have to run the handshake in a migration context, you can call this method.
     *
     * Through this method, you can send back your old config to the CMPManager.
     *
     * @param serverConfig  a JSONObject representing the payload of what the SDK received from its server on first initialisation
     * @param consentConfig a JSONObject representing the payload of the consentsConfig received from the UC on the latest CMP
     *
     */
    public static synchronized void initWithMigration(Context activity, LocationRequestMode locationRequestModeValue, CmpMode cmpModeValue, CMPEventsHandler handler, JSONObject serverConfig, JSONObject consentConfig) {
        // The first parameter is typed Context despite its name, so any Context is accepted. Both
        // JSON payloads are passed on unchanged by this method.
        ProximityKitCore.initWithMigration(activity, locationRequestModeValue, cmpModeValue, handler, serverConfig, consentConfig);
    }

    /*
     *  INIT DEPRECATED
     *
     *  Either use : init(context)
     *           or  init(context, LocationRequestMode, CMPMode)
     *           or  init(context, LocationRequestMode, CMPMode, CMPEventsHandler)
     *
     *  For more info on the available values see doc on init methods
     */
    @kotlin.Deprecated(message = "You should use the new init methods for more customization")
    public static synchronized void init(Activity activity, Mode mode, boolean showCmpOnFirstLaunch)  {

        LogManager.d(TAG, "Calling init deprecated");
        // Maps the old arguments onto the current init. Mode.onDemand becomes
        // LocationRequestMode.onDemand, and any other value becomes serverBased, null included,
        // since == against a null enum is simply false. showCmpOnFirstLaunch picks atLaunch or
        // notCmp, so this path never yields CmpMode.onDemand. The nested call re-enters the class
        // lock this method already holds, which Java monitors allow.
        LorveRia.init(activity, mode == Mode.onDemand ? LocationRequestMode.onDemand : LocationRequestMode.serverBased, showCmpOnFirstLaunch ? CmpMode.atLaunch : CmpMode.notCmp);
    }

    @kotlin.Deprecated(message = "You should use the new init methods for more customization")
    public static synchronized void init(Activity activity, Mode mode, boolean showCmpOnFirstLaunch, CMPEventsHandler handler)  {
        LogManager.d(TAG, "Calling deprecated init with CMPEventsHandler");
        // Same mapping as the three-argument deprecated init, with the handler passed through
        // unchanged.
        LorveRia.init(activity, mode == Mode.onDemand ? LocationRequestMode.onDemand : LocationRequestMode.serverBased, showCmpOnFirstLaunch ? CmpMode.atLaunch : CmpMode.notCmp, handler);
    }

    /**
     * Kept only for the deprecated init overloads, which translate it into LocationRequestMode.
     */
    @kotlin.Deprecated(message = "You should use the local enum LocationRequestMode")
    public enum Mode {
        serverBased,
        onDemand
    }

    /**
     * Nothing in this class produces unknown; it only reaches ProximityKitCore if a caller passes
     * it explicitly.
     */
    public enum CmpMode {
        notCmp,
        atLaunch,
        onDemand,
        unknown
    }

    /**
     * As with CmpMode, the deprecated mapping yields only serverBased or onDemand here, never
     * unknown.
     */
    public enum LocationRequestMode {
        serverBased,
        onDemand,
        unknown
    }



    /*****************************
     CMP
     *****************************/

    /**
     * This method is here in case you do not want to initialize the SDK before asking for permissions.
     * But remember, you still must call init to start the SDK
     *
     * @param activity The activity calling it
     *
     * @return If the request started successfully or not
     */
    public static boolean requestLocationPermissions(Activity activity) { return ProximityKitCore.requestLocationPermissions(activity); }

    /**
     * Requests the background location permission
     *
     * @param activity The activity calling it
     *
     * @return If the request started successfully or not
     */
    public static boolean requestBackgroundLocPermission(Activity activity) {
        return ProximityKitCore.requestBackgroundLocPermission(activity);
    }

    /**
     * This method should be called after receiving `onCMPDisplay` to get the actual permission asked to the user!
     *
     * @param activity The activity calling it
     * @param permissions The array of Permissions that will be asked to the user
     *
     * @return If the request started successfully or not
     */
    public static boolean updatePermission(Activity activity, String[] permissions) {
        return ProximityKitCore.updatePermission(activity, permissions);
    }

    /**
     * This method should be called to start the cmp if no cmp at launch have been set up
     * on the SDK.
     *
     * @param activity The activity calling it
     * @return if the app can start the CMP request
     */
    public static boolean startCmp(Activity activity) {
        return ProximityKitCore.startCmp(activity);
    }

    /**
     * Open the CMP UI to display the current consents
     *
     * @param activity The activity that wants to start the CMP UI
     * @return if the app was able to start the CMP UI
     */
    public static boolean openCMPSettings(Activity activity) {
        return ProximityKitCore.openCmpSettings(activity);
    }



    /*****************************
     ACTIVATION
     *****************************/

    /**
     * This method should be called when we want to stop GeoProximity activity
     *
     * @param context The context calling it
     */
    public static void deactivate(Context context) {
        ProximityKitCore.deactivate(context);
    }

    /**
     * This method should be called when we want to start GeoProximity activity
     *
     * @param context The context calling it
     */
    public static void activate(Context context) {
        ProximityKitCore.activate(context);
    }

    /**
     * Returns true if the current state is activate
     *
     * @param context The context calling it
     */
    public static boolean isActivated(Context context) {
        return ProximityKitCore.isActivated(context);
    }





    /*****************************
     GEODATA/GEOMEDIA CONSENT
     *****************************/

    /**
     * You should use this method to set the user GeoData consent
     *
     * @param context The context calling it
     * @param consent Is the GeoData consent given?
     *
     * @return Success of the operation
     */
    public static boolean setGeoDataConsent(Context context, boolean consent) {
        // Consent state is held by ProximityKitCore. This class keeps no copy, so the getters
        // below always read from there.
        return ProximityKitCore.setGeoDataConsent(context, consent);
    }

    /**
     * You should use this method to get the user GeoData consent
     *
     * @param context The context calling it
     */
    public static boolean getGeoDataConsent(Context context) {
        return ProximityKitCore.getGeoDataConsent(context);
    }

    /**
     * You should use this method to set the user GeoMedia consent
     *
     * @param context  The context calling it
     * @param consent Is the GeoMedia consent given?
     *
     * @return Success of operation
     */
    public static boolean setGeoMediaConsent(Context context, boolean consent) {
        return ProximityKitCore.setGeoMediaConsent(context, consent);
    }

    /**
     * You should use this method to get the user GeoMedia consent
     *
     * @param context The context calling it
     */
    public static boolean getGeoMediaConsent(Context context) {
        return ProximityKitCore.getGeoMediaConsent(context);
    }

    /**
     * You should use this method to set the user Singlespot consent
     *
     * @param context The context calling it
     * @param consent Is the Singlespot consent given?
     *
     * @return Success of operation
     */
    public static boolean setSinglespotConsent(Context context, boolean consent) {
        return ProximityKitCore.setSinglespotConsent(context, consent);
    }

    /**
     * You should use this method to get the user Singlespot consent
     *
     * @param context The context calling it
     */
    public static boolean getSinglespotConsent(Context context) {
        return ProximityKitCore.getSinglespotConsent(context);
    }


    /*****************************
     CUSTOM PURPOSE AND VENDOR
     *****************************/

    /*
     * You should use this method to know if already asked for consent to a specific custom purpose from the UConsent
     *
     * @param context   the context calling it
     * @param purposeId the custom Purpose id to flag if consent is asked for it
     *
     * @return if the consent has been asked for a purpose
     */
    public static boolean isConsentGivenForCustomPurpose(Context context, String purposeId) {
        return ProximityKitCore.isConsentGivenForCustomPurpose(context, purposeId);
    }

    /*
     * You should use this method to know if already asked for consent to a specific custom vendor from the UConsent
     *
     * @param context   the context calling it
     * @param vendorId the vendor id to flag if consent is asked for it
     *
     * @return if the consent has been asked for it
     */
    public static boolean isConsentGivenForCustomVendor(Context context, String vendorId) {
        return ProximityKitCore.isConsentGivenForCustomVendor(context, vendorId);
    }


    /*****************************
     GEO PLACE DETECTION
     *****************************/

    /**
     * You should use this method to configure the callback you want if a specific location event is called.
     *
     * @param context The context calling it
     * @param newConfig The new conf you want for EnterWorkCallback
     */
    public static void setEnterWorkCallback(Context context, SPTPlaceCallbackConfig newConfig) {
        // The four set*Callback methods differ only in the ProximityKitCore method they call. Each
        // takes an SPTPlaceCallbackConfig for one place event.
        ProximityKitCore.setEnterWorkCallback(context, newConfig);
    }

    /**
     * You should use this method to configure the callback you want if a specific location event is called.
     *
     * @param context The context calling it
     * @param newConfig The new conf you want for ExitWorkCallback
     */
    public static void setExitWorkCallback(Context context, SPTPlaceCallbackConfig newConfig) {
        ProximityKitCore.setExitWorkCallback(context, newConfig);
    }

    /**
     * You should use this method to configure the callback you want if a specific location event is called.
     *
     * @param context The context calling it
     * @param newConfig The new conf you want for EnterHomeCallback
     */
    public static void setEnterHomeCallback(Context context, SPTPlaceCallbackConfig newConfig) {
        ProximityKitCore.setEnterHomeCallback(context, newConfig);
    }

    /**
     * You should use this method to configure the callback you want if a specific location event is called.
     *
     * @param context The context calling it
     * @param newConfig The new conf you want for ExitHomeCallback
     */
    public static void setExitHomeCallback(Context context, SPTPlaceCallbackConfig newConfig) {
        ProximityKitCore.setExitHomeCallback(context, newConfig);
    }

    /**
     * You should use this method to disable all place callbacks (setup by one of the set<LocationEvent>Callback)
     *
     * @param context The context calling it
     *
     */
    public static void disableAllPlaceCallbacks(Context context) {
        ProximityKitCore.disableAllPlaceCallbacks(context);
    }

    /**
     * Set an Action with it's parameters to launch when place detection worked
     *
     * @param context The context calling it
     * @param newConfig data to launch the action
     *
     */
    public static void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig newConfig) {
        ProximityKitCore.setCustomPlaceCallback(context, newConfig);
    }

    /**
     * You should use this method to know if you at home
     *
     * @return boolean define if you're at home
     *
     */
    public static boolean isAtHome(Context context) {
        return ProximityKitCore.isAtPlace(SPTPlaceCallbackConfig.PlaceType.HOME);
    }

    /**
     * You should use this method to check if you're at work
     *
     * @return boolean define if you're a work place
     *
     */
    public static boolean isAtWork(Context context) {
        return ProximityKitCore.isAtPlace(SPTPlaceCallbackConfig.PlaceType.WORK);
    }

    /**
     * You should use this method to check if home is available
     *
     * @return boolean
     *
     */
    public static boolean isHomePlaceAvailable(Context context) {
        return ProximityKitCore.isPlaceAvailable(context, SPTPlaceCallbackConfig.PlaceType.HOME);
    }


    /**
     * You should use this method to check if work is available
     *
     * @return boolean
     *
     */
    public static boolean isWorkPlaceAvailable(Context context) {
        return ProximityKitCore.isPlaceAvailable(context, SPTPlaceCallbackConfig.PlaceType.WORK);
    }

    /*****************************
     ADVANCED INFORMATIONS
     *****************************/

    /*
     * Call this method to set the extra ids that could be needed in the segment request or to set the deviceId/department when you have custom informations about it.
     * For example, the deviceId, the departmentId and the extraParameters exist in this extraIds object.
     *
     * @param context  The context calling it
     * @param extraIds The object where all informations are set
     *
     */
    public static void setExtraIds(Context context, SPTExtraIds extraIds) {
        ProximityKitCore.setExtraIds(context, extraIds);
    }


    /*****************************
     RECEIVERS
     *****************************/

    /**
     * Registers BroadcastReceiver to receive notification about place detection (basically home or work)
     *
     * @param context  The context calling it
     * @param receiver The broadcastReceiver that will be called when the event happen
     *
     */
    public static void registerPlaceBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // This class keeps no reference to the receiver; registration is left entirely to
        // ProximityKitCore with the given context.
        ProximityKitCore.registerPlaceBroadcastReceiver(context, receiver);
    }

    /**
     * Department related helpers
     */
    public static class Departments {

        /**
         * Set the department id
         *
         * @param context    The context calling it
         * @param department the departmentId
         *
         */
        public static void setDepartmentChangeCallback(Context context, int department) {
            // Takes a plain int department id and no callback object; ProximityKitCore receives it
            // unchanged.
            ProximityKitCore.setDepartmentChangeCallback(context, department);
        }

        /**
         * Registers BroadcastReceiver to receive notification about department change
         *
         * @param context The context calling it
         * @param receiver The broadcastReceiver that will be called when the event happen
         *
         */
        public static void registerDepartmentBroadcastReceiver(Context context, BroadcastReceiver receiver) {
            ProximityKitCore.registerDepartmentBroadcastReceiver(context, receiver);
        }

        /**
         * Gives the department through the callback
         *
         * @param context The context calling it
         * @param cb      object called once the department is determined
         *
         */
        public static void getDepartment(Context context, DepartmentCallback cb) {
            // The answer arrives through cb, not as a return value.
            ProximityKitCore.getDepartment(context, cb);
        }

        /**
         * Called Back once the department is determined
         */
        public interface DepartmentCallback {
            /**
             * Integer rather than int, so the type admits null. Unboxing it without a check would
             * throw NullPointerException in that case.
             */
            void onDepartmentDetermined(Integer department);
        }
    }


    /*****************************
     GeoDATA SENDING TO SERVER
     *****************************/

    /**
     * Allows to set handlers to let you know when the geo data has been sent to server
     *
     * @param handler object passed to define the 3 callbacks/handlers
     *
     */
    public static synchronized void setGeoDataHandlers(GeoDataHandler handler) {
        // Static synchronized, sharing the lock with the init overloads, so replacing the handler
        // waits for any init in progress.
        ProximityKitCore.setGeoDataHandlers(handler);
    }


    /*****************************
     COMPLIANCE
     *****************************/

    /**
     * Returns true if the `place` should be subject to an IAB processing
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isSubjectToGDPR(Context context) {
        // These deprecated getters call ProximityKitCore directly and never read
        // LorveRia.iabConsents. Reassigning that field leaves their results unchanged.
        return ProximityKitCore.isSubjectToGDPR(context);
    }

    /**
     * Returns consent string
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABConsentString(Context context) {
        return ProximityKitCore.getIABConsentString(context);
    }

    /**
     * Returns parsed purpose consents
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABParsedPurposeConsents(Context context) {
        return ProximityKitCore.getIABParsedPurposeConsents(context);
    }

    /**
     * Returns parsed vendor consents
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABParsedVendorConsents(Context context) {
        return ProximityKitCore.getIABParsedVendorConsents(context);
    }

    /**
     * Returns true if the purpose was opted-in
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABPurpose(Context context, int id) {
        return ProximityKitCore.isConsentGivenForIABPurpose(context, id);
    }

    /**
     * Returns true if the purpose has legitimate interest given
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isLegitimateInterestGivenForIABPurpose(Context context, int id) {
        return ProximityKitCore.isLegitimateInterestGivenForIABPurpose(context, id);
    }

    /**
     * Returns true if the special feature was opted-in
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isIABSpecialFeatureOptedIn(Context context, int id) {
        return ProximityKitCore.isIABSpecialFeatureOptedIn(context, id);
    }

    /**
     * Returns true if the stack was opted-in
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABStack(Context context, int id) {
        return ProximityKitCore.isConsentGivenForIABStack(context, id);
    }

    /**
     * Returns true if the vendor was opted-in
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABVendor(Context context, int id) {
        return ProximityKitCore.isConsentGivenForIABVendor(context, id);
    }

    /**
     * Returns true if the vendor has opted-in for legitimate interest
     *
     * @param context The context calling it
     *
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isLegitimateInterestGivenForIABVendor(Context context, int id) {
        return ProximityKitCore.isLegitimateInterestGivenForIABVendor(context, id);
    }


}
