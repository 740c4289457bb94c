package com.lorveria;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.lorveria.cmp.CmpCallbacks;
import com.lorveria.cmp.CmpManager;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.device.SdkConfigState;
import com.lorveria.device.SystemState;
import com.lorveria.beacon.BeaconsManager;
import com.lorveria.features.channels.LocalChannelsManager;
import com.lorveria.dialog.LocDialogFacade;
import com.lorveria.features.dialog.LocationRequestStore;
import com.lorveria.geo.GeoDataManager;
import com.lorveria.ipaddress.IpAddressManager;
import com.lorveria.geo.ipaddress.LocationStore;
import com.lorveria.geodata.model.GeoLocation;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.ConsentsMerger;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.PermissionHelper;
import com.lorveria.iab.IabConsentSetter;
import com.lorveria.locServices.LocationCallbacks;
import com.lorveria.locServices.LocationService;
import com.lorveria.metadata.ApiError;
import com.lorveria.metadata.ErrorReporter;
import com.lorveria.metadata.store.MetadataManager;
import com.lorveria.network.ApiManager;
import com.lorveria.network.RateLimiter;
import com.lorveria.network.callbacks.ApiCallback;
import com.lorveria.permissions.LocPermissionManager;
import com.lorveria.permissions.LocationPermissions;
import com.lorveria.startup.ModuleInitializer;
import com.lorveria.toolbox.SPTExtraIds;

import java.util.Date;

import org.json.JSONObject;

/**
 * Process-wide singleton that wires the SDK managers together. It receives location, CMP,
 * permission auto-update and consent callbacks from them.
 */
public class ProximityManager implements LocationCallbacks,
        CmpCallbacks,
        LocPermissionManager.AutoUpdateListener,
        ConsentsManager.ConsentsListener {


    // Singleton Pattern
    private static volatile ProximityManager sInstance = null;

    // Debouncing mechanism for executing runnables
    private RateLimiter debouncer = new RateLimiter(500L);

    /**
     * Shared by ConsentsManager and LocationService, so both see the same IAB consent setter.
     */
    private final IabConsentSetter iabManager = new IabConsentSetter();

    /**
     * Only refreshLocationState writes this flag, using the result returned by
     * ProximityStatusLogger.refresh.
     */
    private boolean isRegistered;
    // Enabled state last applied by setEnabled, null until the first call.
    private Boolean appliedSdkEnabled;
    private DeviceDataManager deviceDataManager;
    private  LocationService     locationService;
    private  ConsentsManager     consentsManager;
    private  LocPermissionManager locPermissionManager;
    private  CmpManager          cmpManager;
    GeoDataManager        geoDataManager;

    // ApiManager
    public  ApiManager         apiManager;
    public  LocDialogFacade locDialog = new LocDialogFacade();

    /**
     * Runs finishInit and reports any exception thrown while starting the SDK.
     */
    private void startSdkSafely(final Context context) {
        // Executes finishInit
        Runnable retryableStartSdkRunnable = () -> finishInit(context);

        // Exceptions are reported rather than thrown. The constructor still returns and the
        // singleton is stored, but every field assigned after the failing step stays null.
        try {
            retryableStartSdkRunnable.run();

        } catch (Exception e) {
            ApiError error = new ApiError("Android ProximityManager", "Error while starting the sdk", e.toString(), null);
            ErrorReporter mErrReport = new ErrorReporter(context);
            mErrReport.report(context, error);
        }
    }

    /**
     * Creates the SDK managers, initializes the modules and starts the GAID update.
     */
    private void finishInit(final Context context) {
        // The order matters. SdkConfigState must load before ApiManager reads apiKey and
        // apiSecret. DeviceDataManager supplies the device ID to ApiManager. ApiManager and
        // ConsentsManager must exist before GeoDataManager and CmpManager are built from them.
        LogManager.log("ProximityManager", "finishInit", LogManager.Level.DEBUG);

        // Load the SDK config
        SdkConfigState.loadConfig(context);

        // Measure statistics and save minimal info about system state
        SystemState.getInstance(context).incrementLaunchCount();
        // The launch count is incremented before the system state is saved, so the saved state
        // includes this launch.
        SystemState.getInstance(context).saveSystemState(context);

        // Measure and retrieve device data and save it
        deviceDataManager = new DeviceDataManager(context);

        // Instantiate the API Manager
        apiManager = new ApiManager(context,
                SdkConfigState.apiKey,
                SdkConfigState.apiSecret,
                deviceDataManager.getDeviceId());

        // consent
        consentsManager = new ConsentsManager(context, iabManager, this);

        // Instantiate the GeoData Manager
        geoDataManager = new GeoDataManager(context,apiManager);

        // Get the location service
        locationService = LocationService.getInstance(context, iabManager, this);
        locPermissionManager = new LocPermissionManager(context, this);

        // Reset the permission state
        locPermissionManager.resetPermissionState();

        // Initialize the CMP Manager
        cmpManager = new CmpManager(context, consentsManager, apiManager, this);

        // Load the last cmp data
        cmpManager.resetConsents(context);

        // init the local dialog
        locDialog.maybePrompt(context);

        // Initialize SDK modules (with cache)
        initCaches(context);

        // The GAID fetch callback runs configureWithGaid, which starts location listening and
        // posts the device data, geo data and errors.
        updateDeviceManagerGaid(context);

        // if context is an activity
        if (context instanceof Activity) {
            // Lifecycle callbacks, the permission request and the dialog need an Activity; with
            // any other context these steps are skipped.
            Activity activity = (Activity) context;

            // Start the activity callbacks
            registerActivityCallbacks(activity);

            // Request the location permission if needed
            locPermissionManager.requestGpsConsent(activity, consentsManager.hasConsent(context));

            // check if should show ondemand dialog
            locDialog.showIfNeeded(activity);
        }

        // check if android permissions have changed
        checkAndUpdatePermissions(context);
    }

    /**
     * Checks whether every condition to listen for locations is met.
     *
     * @return true if it is possible to listen for locations.
     */
    private boolean isReadyForLocation(final Context context) {

        boolean canListenForLocations;

        boolean consent = consentsManager.hasConsent(context);
        boolean cond1 = LocationPermissions.isLocationAlwaysGranted(context) || LocationPermissions.isLocationInUseGranted(context);
        boolean cond2 = (DeviceDataManager.isActive(context) && (deviceDataManager.state != null));
        // Listening for locations needs all of the following: the SDK is active, the device state
        // is loaded, fine or in-use location is granted, consent is given, and the server has
        // enabled the SDK.
        boolean b = cond2 && cond1 && consent && deviceDataManager.isSdkEnabled();

        if (!b) {
            LogManager.log("ProximityManager", "- DeviceDataManager isActive: " + DeviceDataManager.isActive(context), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- isActivated: " + DeviceDataManager.isActive(context), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- mDeviceState != null: " + (deviceDataManager.state != null), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- loc always || in Use: " + cond1, LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- this.isSdkEnabled(): " + deviceDataManager.isSdkEnabled(), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- consent: " + consent, LogManager.Level.DEBUG);
            canListenForLocations = false;
        } else {
            canListenForLocations = true;
        }
        LogManager.log("ProximityManager", "=> isReadyForLocation: " + canListenForLocations, LogManager.Level.DEBUG);
        return canListenForLocations;
    }

    /**
     * Get the unique instance of the ProximityManager
     * @return ProximityManager
     */
    public static ProximityManager getInstance(final Context context) {

        // Double-checked locking on a volatile field. The whole SDK init runs inside the lock on
        // the first call, and the context of later calls is ignored.
        if (sInstance == null) {
            synchronized (ProximityManager.class){
                if(sInstance == null) {
                    sInstance = new ProximityManager(context); }
            }
        }
        return sInstance;
    }

    /**
     * Refresh the location state.
     */
    private void refreshLocationState(final Context context) {
        // The refresh returns the new registration state, which replaces the stored flag.
        this.isRegistered = ProximityStatusLogger.refresh(context, this.deviceDataManager, this.isRegistered, this.cmpManager, this.locPermissionManager);
    }

    /**
     * Posts device data to the server and handles the response.
     *
     * @param context The application context
     */
    private void postDeviceDataApi(final Context context) {
        // Posts only when IP location data exists, the device params have changed enough to send
        // and a GAID is known. Otherwise an Activity context opens the CMP at launch.
        LogManager.log("ProximityManager", "postDeviceDataApi", LogManager.Level.DEBUG);

        // retrieve the last consent data
        Long lastConsentTimestamp = consentsManager.consentCache.getLastUpdate();
        // retrieve the cmp consent data
        int lastCMPVersionSent = cmpManager.cmpData.lastVersionSent;

        // if IP location data is missing, do not call deviceData api
        if (geoDataManager.getIpLocation() == null || geoDataManager.getIpDepartment() == null) {
            // Returns silently; nothing here schedules a retry.
            return;
        }

        // build device params to post
        JSONObject params = deviceDataManager.buildDeviceParams(context, consentsManager, geoDataManager, lastConsentTimestamp, lastCMPVersionSent);

        // determined what to send
        if (deviceDataManager.shouldPostDevice(context, params) && deviceDataManager.getAdvertisingId() != null) {

            // The handlers below receive the context passed back by ApiManager, which may be null.
            apiManager.postDeviceData(context, params, new ApiCallback() {
                @Override
                public void onSuccess(Context context, JSONObject res) {

                    //Save the consent state
                    consentsManager.updateFromServer(context,res);

                    // Save Post Device state
                    deviceDataManager.setSdkEnabled(context, res);
                    setEnabled(context, deviceDataManager.isSdkEnabled());
                    deviceDataManager.saveSentParams(context, params);

                    // update MetadataManager
                    MetadataManager.Companion.getInstance(context).update(res);

                    // Update location permission request
                    ProximityManager.this.locPermissionManager.updateServerConfig(res);
                    // The server config is applied before the location status is recorded, so the
                    // record reflects the new config.
                    ProximityManager.this.locPermissionManager.recordLocationStatus();

                    cmpManager.requestCmpApi(context, apiManager);

                    // In atLaunch CMP mode the permission request is skipped here.
                    boolean dontExecuteLambda = false;
                    if (SdkConfigState.getCmpMode(context) == LorveRia.CmpMode.atLaunch) {
                        dontExecuteLambda = true;
                    }

                    if (context instanceof Activity && !dontExecuteLambda) {
                        boolean shouldRequestPermission = ProximityManager.this.locPermissionManager.requestGpsConsent((Activity)context,consentsManager.hasConsent(context));
                        // If no permission request was started, the location state is refreshed
                        // now.
                        if (shouldRequestPermission == false){
                            refreshLocationState(context);
                        }
                    }

                    // Send data to all delegates
                    consentsManager.notifyDelegates(context);
                    //Show the local dialog
                    locDialog.applyJson(context, res);

                    // Listen for location
                    startListeningForLocations(context);
                }

                @Override
                public void onFailure(Context context) {
                    // A null context skips both the CMP notification and the state refresh.
                    if (context != null && cmpManager.cmpEventsHandler != null) {
                        cmpManager.cmpEventsHandler.onCMPCompletion(false, new Error("[LorveRia] Can't get Device Configuration"));
                    } else if (context == null) {
                        // Delegate is not accessible
                        return;
                    }
                    refreshLocationState(context);
                }

                @Override
                public void onError(Context context, ApiError error) {

                    // Update last post device time
                    deviceDataManager.setLastPostDeviceAttemptTime(context, new Date().getTime());

                    // Notify the cmp events handler if it exists
                    if (context != null && cmpManager.cmpEventsHandler != null) {
                        cmpManager.cmpEventsHandler.onCMPCompletion(false, new Error("[LorveRia] Can't get Device Configuration"));
                    } else if(context == null) {
                        // Delegate is not accessible
                        return;
                    }

                    refreshLocationState(context);
                }
            });
            // if ask for consent at event
        } else if (context instanceof Activity){
            // Reached when nothing is posted or the GAID is null, and only with an Activity.
            cmpManager.startCmp((Activity)context, CmpManager.CmpDisplayType.atLaunch);
        }
    }

    /**
     * CreateRetry executable runnable to call the postDeviceDataApi method
     */
    private Runnable createRetryRunnable(Context context) {
        // Each run replaces the debouncer with a fresh 500 ms RateLimiter before posting the
        // device data.
        class RetryRunnable implements Runnable {
            @Override
            public void run() {
                // refresh debouncer
                debouncer = new RateLimiter(500L);

                postDeviceDataApi(context);
            }
        }
        return new RetryRunnable();
    }

    /**
     * Posts any pending error reports to the server if an error is found.
     */
    private void postErrorsApi(final Context context) {
        // Without an errors API there is nothing to post.
        if (apiManager.getErrorsApi() == null) {
            return;
        }
        apiManager.getErrorsApi().postErrors(context,
                deviceDataManager.getAdvertisingId(),
                deviceDataManager.getDeviceId(),
                apiManager);

        LogManager.log("ProximityManager", "postErrorsApi", LogManager.Level.DEBUG);
    }

    /**
     * Sends geo data to the server.
     *
     * @param   context The application context
     *
     * If the device GAID is null, fetches the GAID instead.
     */
    private void sendGeoData(final Context context) {
        LogManager.log("GeoDataAPI", "*********** Send Geo Data ***********", LogManager.Level.DEBUG);

        String gaid = deviceDataManager.getAdvertisingId();
        // A null or empty GAID starts a new fetch instead of sending; that fetch's callback calls
        // sendGeoData again through configureWithGaid.
        if (gaid == null || gaid.isEmpty()) {
            LogManager.log("GeoDataAPI", "- mGAID NULL: -> fetch and return", LogManager.Level.DEBUG);
            // fetch the GAID again
            updateDeviceManagerGaid(context);
        } else {
            LogManager.log("GeoDataAPI", "- mGAID: " + deviceDataManager.getAdvertisingId(), LogManager.Level.DEBUG);
            geoDataManager.sendGeoData(context, deviceDataManager.deviceIds);
        }
    }

    /**
     * Creates the ProximityManager instance.
     *
     * @param context The application context
     */
    private ProximityManager(final Context context) {
        // Runs the full SDK init synchronously, inside getInstance's lock.
        super();

        // Start the log
        LogManager.init(context);
        LogManager.log("ProximityManager", "init in: Release", LogManager.Level.DEBUG);

        // Starts the sdk safely
        startSdkSafely(context);
    }

    /**
     * Configures with the given Google Advertising ID
     *
     * @param context The application context
     */
    private void configureWithGaid(final Context context) {
        LogManager.log("ProximityManager", "configure With GAID : " + deviceDataManager.getAdvertisingId(), LogManager.Level.DEBUG);

        // Location listening starts before the network calls, so it does not wait for the device
        // data post.
        startListeningForLocations(context);
        postDeviceDataApi(context);
        sendGeoData(context);
        postErrorsApi(context);
    }

    /**
     * Updates the data of the device manager.
     *
     * @param context The application context
     */
    private void updateDeviceManagerGaid(final Context context) {
        LogManager.log("ProximityManager", "updateDeviceManagerGAID", LogManager.Level.DEBUG);
        deviceDataManager.fetchAdvertisingId(context, () -> configureWithGaid(context));
    }

    /**
     * Schedules a debounced post of the device data.
     *
     * @param context The application context
     */
    @Override
    public void executeWhenPreferenceHasChanged(Context context) {
        // Repeated preference changes within 500 ms collapse into one device data post.
        debouncer.execute(createRetryRunnable(context));
    }

    /**
     * Checks the permissions again and refreshes the location state.
     *
     */
    @Override
    public void locPermissionsManagerShallAutoUpdatePermissions(Context context) {
        LogManager.log("ProximityManager", "locPermissionsManagerShallAutoUpdatePermissions", LogManager.Level.DEBUG);
        checkAndUpdatePermissions(context);

        refreshLocationState(context);
    }

    /**
     *
     * @param context The application context
     */
    @Override
    public void onCompletion(Context context) {
        refreshLocationState(context);
    }

    /**
     * Starts listening for locations and requests the location permission if needed.
     *
     * @param context The application context
     * @param asSettings Whether this is from settings
     */
    @Override
    public void onConsentsUpdated(Context context, boolean asSettings) {

        LogManager.log("ProximityManager", "cmpManagerUpdatedConsents " + (asSettings ? "asSettings" : ""), LogManager.Level.DEBUG);

        startListeningForLocations(context);
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity)context;
        // request the location permission with the updated consent
        locPermissionManager.requestGpsConsent(activity, consentsManager.hasConsent(context));
    }

    /**
     *
     * @param context The application context
     * @param location of new location
     */
    @Override
    public void onLocationReceived(Context context, Location location) {

        // Null locations are dropped before any processing.
        if (location == null) {
            // Do not continue if location is null
            return;
        }

        LogManager.log("ProximityManager", "locationReceivedCallback triggered", LogManager.Level.DEBUG);

        GeoLocation storedLocation = new GeoLocation(context, location);

        // The processed location, not the raw one, continues to onLocationsProcessed.
        IpAddressManager.processLocation(context, storedLocation, ((GeoLocation geoLocation) -> {

            onLocationsProcessed(context,geoLocation);
        }));
    }

    /**
     * @param context
     * @param geoLocation
     */
    public void onLocationsProcessed(Context context, GeoLocation geoLocation) {
        // save location
        boolean passesFilter = geoDataManager.saveLocation(context, geoLocation);
        // Locations rejected by the geo data filter are neither stored nor sent.
        if (!passesFilter) {
            return;
        }

        // Fill internal storage
        LocationStore.saveLocation(context, geoLocation);

        sendGeoData(context);
        postBeaconEventsApi(context);
    }

    /**
     * Requests the background location permission (Android 11 and above).
     */
    public boolean requestBackgroundLocPermission(Activity activity) {
        // Below Android 11 (API level R) this returns false without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }

        LogManager.log("ProximityManager", "requestBackgroundLocationPermission", LogManager.Level.VERBOSE);

        return locPermissionManager.requestBackgroundLocation(activity);
    }

    /**
     * Updates the permissions that need an update.
     */
    private void checkAndUpdatePermissions(Context context) {

        LogManager.log("ProximityManager", "checkAndUpdatePermissions", LogManager.Level.DEBUG);

        String [] grantedPermissions = PermissionHelper.getPermissionsToUpdate(context);
        // A null array means no permission needs updating.
        if (grantedPermissions != null) {
            updateAndroidPermissions(context, grantedPermissions);
        }
    }

    /**
     * Sends a request to update the beacon events.
     *
     * @param context The application context
     */
    private void postBeaconEventsApi(Context context) {
        LogManager.log("ProximityManager", "postBeaconEventsApi", LogManager.Level.DEBUG);
        geoDataManager.postBeaconEvents(context,
                deviceDataManager.getAdvertisingId(),
                deviceDataManager.getDeviceId());
    }

    // Updates the android Permission
    private void updateAndroidPermissions(Context context, String[] permissions) {
        LogManager.log("ProximityManager", "********* Update Android Permissions ********", LogManager.Level.DEBUG);

        for (String permission : permissions) {
            // A fine or coarse location grant also records the last request time.
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationRequestStore.Companion.saveLastRequestTime(context, System.currentTimeMillis());
            }

            PermissionHelper.savePermissionState(context, permission);
        }

        // A pending permission update schedules a debounced device data post, so the server learns
        // the new state.
        if (locPermissionManager.isPermissionUpdatePending(context)) {
            debouncer.execute(createRetryRunnable(context));
        }
        startListeningForLocations(context);
    }

    /**
     * Initialize all the caches for the ProximityManager
     *
     * @param context The application context
     */
    void initCaches(Context context) {
        ModuleInitializer.init(context);

        // Beacon Manager starts with the app
        Context appContext = context.getApplicationContext();

        BeaconsManager.start(appContext);
    }

    /**
     * Register the Activity Callback
     *
     * @param activity   The activity calling the method.
     */
    private void registerActivityCallbacks(Activity activity) {
        try {
            // Registered on the Application, so it fires for every resumed Activity and resends
            // pending CMP data.
            activity.getApplication().registerActivityLifecycleCallbacks(new ProximityStatusLogger.ActivityCallbacksAdapter() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if(cmpManager.cmpData.pendingData != null) {
                        cmpManager.scheduleSendCmpData(activity, false);
                    }
                }
            });
        } catch (Exception e) {
            // A registration failure is only logged, and init continues without these callbacks.
            LogManager.logError("ProximityManager", "Couldn't Register Activity Callbacks correctly");
        }
    }

    /**
     * Turn activate on or off
     *
     */
    void setActivate(Context context, boolean activate) {
        LogManager.log("ProximityManager", "************ Set Activate ****************", LogManager.Level.VERBOSE);
        LogManager.log("ProximityManager"," - activate   : " + activate, LogManager.Level.VERBOSE);
        LogManager.log("ProximityManager"," - isActive() : " + DeviceDataManager.isActive(context), LogManager.Level.VERBOSE);

        // Does nothing when the requested state equals the stored one.
        if (activate == DeviceDataManager.isActive(context)) return;

        DeviceDataManager.setActive(activate, context);
        if (activate) {
            startListeningForLocations(context);
        }
        else {
            stopListeningForLocation(context);
        }
    }

    /**
     * Open the cmp settings
     * @param activity
     * @return
     */
    boolean openCmpSettings(Activity activity) {
        LogManager.log("ProximityManager", "openCmpSettings", LogManager.Level.DEBUG);
        return cmpManager.startCmp(activity, CmpManager.CmpDisplayType.settings);
    }


    /**
     * Cancels pending permission updates, then updates the given permissions.
     */
    void refreshPermissions(Context context, String[] permissions) {
        LogManager.log("ProximityManager", "********* Update Android Permissions ********", LogManager.Level.DEBUG);
        // Pending updates are cancelled first, so a queued update cannot run after these
        // permissions are applied.
        locPermissionManager.cancelPendingUpdates();
        updateAndroidPermissions(context, permissions);
        refreshLocationState(context);
    }

    // Turn On or Off the Location Services in the SDK
    private void setEnabled(Context context, boolean enabled) {
        LogManager.log("ProximityManager", "setEnabled : " + enabled, LogManager.Level.DEBUG);
        // Does nothing when the enabled state last applied here already equals the requested one.
        if (appliedSdkEnabled != null && appliedSdkEnabled == enabled) return;
        appliedSdkEnabled = enabled;
        if (enabled) {
            startListeningForLocations(context);
        } else {
            stopListeningForLocation(context);
        }
    }

    /**
     * Starts listening for location updates if the device is ready.
     *
     * @param context The application context
     */
    private void startListeningForLocations(final Context context) {
        LogManager.log("ProximityManager", "************ startListeningForLocations ****************", LogManager.Level.DEBUG);

        // isAvailable is checked first, so the readiness checks and their logs are skipped when
        // the service is unavailable.
        if (locationService.isAvailable() && isReadyForLocation(context)) {
            locationService.startUpdates(context);
        }
    }

    /**
     * stopListeningForLocation
     */
    private void stopListeningForLocation(final Context context) {
        LogManager.log("ProximityManager", "stopListeningForLocation", LogManager.Level.DEBUG);
        // The instance is fetched again before stopping updates.
        this.locationService = LocationService.getInstance(context, iabManager, this);
        locationService.stopUpdates(context);
    }

    // Add the GeoDataHandler to the GeoDataManager
    void setGeoDataHandler(LorveRia.GeoDataHandler delegate) {
        LogManager.log("ProximityManager", "setGeoDataHandler", LogManager.Level.DEBUG);

        // A null delegate, or a call made before init, is ignored.
        if (delegate == null || geoDataManager == null){
            return;
        }
        geoDataManager.setGeoDataHandler(delegate);
    }

    // If in onDemand LocationRequest Mode, asked for localization authorization.
    boolean requestOnDemandLocAuth(Activity activity) {

        LogManager.log("ProximityManager", "onDemandLocAuthRequest", LogManager.Level.VERBOSE);

        // check config
        if (SdkConfigState.getLocationRequestMode(activity) != LorveRia.LocationRequestMode.onDemand) {
            return false;
        }

        return locPermissionManager.requestGps(activity,consentsManager.hasConsent(activity));
    }

    // refresh the cmp view
    boolean startCmp(Activity activity) {

        LogManager.log("ProximityManager", "startCmp",LogManager.Level.DEBUG);

        // Only onDemand CMP mode may open the CMP here.
        if (SdkConfigState.getCmpMode(activity) != LorveRia.CmpMode.onDemand) {
            LogManager.logError("ProximityManager", "You cannot use startCmp if your CmpMode is not set to onDemand");
            return false;
        }
        cmpManager.startCmp(activity, CmpManager.CmpDisplayType.onDemand);
        return true;
    }

    // set the cmp call backs
    void setCmpEventsHandler(LorveRia.CMPEventsHandler handler) {
        LogManager.log("ProximityManager","setCMPEventsHandler",LogManager.Level.DEBUG);

        // A handler set before init is dropped.
        if (cmpManager == null) { return;}
        cmpManager.cmpEventsHandler = handler;
    }

    // check is the user is subscribe to a department
    boolean isDepartmentSubscribed(Context context, int dept) {
        // The department number is checked as its decimal string form.
        return ConsentsMerger.isSubscribed(context,String.valueOf(dept));
    }

    // set user consents
    void setConsent(Context context, Boolean consent) {
        //set the ProximityManager consent state
        consentsManager.setConsent(context,consent);
    }

    // import consents
    void migrateCmp(Context context, JSONObject consentsByDepartments, JSONObject sdkConfig) {
        cmpManager.migrateCmp(context,consentsByDepartments,sdkConfig);
    }

    /**
     * Set a callback to watch when the user's current department changes.
     */
    void setDepartmentChangeCallback(Context context, int deptChangeCallback) {

        // Called before init, this only logs and returns.
        if (geoDataManager == null) {
            Log.d("ProximityManager", "Method setDepartmentChangeCallback called before SDK init");
            return;
        }
        this.geoDataManager.setDepartmentChangeCallback(context, deptChangeCallback);
    }

    /**
     * Set the configuration of the Place Callback.
     */
    void setPlaceCallbackConfig(Context context, SPTPlaceCallbackConfig config) {
        geoDataManager.setPlaceCallbackConfig(context, config);
    }

    /**
     * Reset the GeoData.
     *
     */
    void resetGeoData(Context context) {
        geoDataManager.resetGeoData(context);
    }

    /**
     * Compute the department from the device's current position.
     *
     * <p>
     * If no location can be obtained, the callback receives null.
     */
    void getDepartment(Context context, LorveRia.Departments.DepartmentCallback callback) {

        // Called before init, this returns and the callback is never invoked.
        if (geoDataManager == null) {
            LogManager.logWarning("ProximityManager", "getDepartment is called before the SDK init");
            return;
        }

        // Get current Location
        locationService.requestCurrentLocation(context, location -> {

            // Without a location, the callback receives null.
            if (geoDataManager != null && location != null) {
                // return department
                geoDataManager.computeDepartment(context, location, callback);
            } else {
                Log.d("ProximityManager", "The device is currently unable to get a location");
                callback.onDepartmentDetermined(null);
            }
        });
    }

    /**
     * Initialize the local channels manager.
     */
    void initFeedbackManager(Context context) {
        LocalChannelsManager.initialize(context);
    }

    /**
     * Get the Local Channels
     */
    void getLocalChannels(Context context, SPTLocalChannels.Callback callback) {
        // A new LocalChannelsManager is created for each request.
        new LocalChannelsManager().getLocalChannels(context, callback, apiManager);
    }

    /**
     * Return if the device has a place of this type.
     *
     */
    boolean hasPlaceType(SPTPlaceCallbackConfig.PlaceType placeType) {
        // Check if there's a place of type <placeType> near the device.
        return this.geoDataManager.hasPlaceType(placeType);
    }

    /**
     * Checks whether the place type is allowed, requiring the "always" location permission.
     *
     * @param context   The application context
     * @param placeType The place type to check for location access.
     *
     * @return boolean
     */
    boolean isPlaceTypeAllowed(Context context, SPTPlaceCallbackConfig.PlaceType placeType) {
        // The in-use permission is not enough; without "always" location access the result is
        // false.
        if (!LocationPermissions.isLocationAlwaysGranted(context)) {
            return false;
        }
        return geoDataManager.isPlaceTypeAllowed(placeType);
    }

    /**
     * Set extra Id, to your users devices, via the SDK
     * @param context
     * @param extraIds SPTExtraIds
     * @return void
     */
    void setExtraIds(Context context, SPTExtraIds extraIds) {
        deviceDataManager.setExtraIds(context, extraIds);
    }
}
