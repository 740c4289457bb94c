/*
 * Decides when the SDK may show the Android location-permission prompt and records each prompt in
 * a persisted GpsPermissionState. requestGps stamps an on-demand request time and calls
 * requestGpsConsent, which checks the platform level, existing grants, the server config, the
 * request mode and consent. It then tries background, foreground and coarse-background requests in
 * turn, each gated by launch-count and elapsed-day thresholds from SPTGpsAuthServerConfig. After a
 * prompt it saves which permission was asked and when, then polls the status every three seconds
 * until it changes, at which point AutoUpdateListener is told. updateServerConfig replaces and
 * saves the thresholds.
 */
package com.lorveria.permissions;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.lorveria.LorveRia;
import com.lorveria.device.SdkConfigState;
import com.lorveria.device.SystemState;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.PermissionHelper;
import com.lorveria.permissions.model.GpsPermissionState;
import com.lorveria.permissions.model.SPTGpsAuthServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in one instance; permissionState is written to storage after each change, so
 * thresholds based on it survive restarts.
 */
public class LocPermissionManager {

    /**
     * Holds launch count, the last request time, the foreground and background "requested" flags
     * and the last recorded location status.
     */
    private GpsPermissionState permissionState;
    /**
     * This config can be null when nothing was saved; canRequestGpsConsent checks for that before
     * any threshold is read.
     */
    private SPTGpsAuthServerConfig serverConfig;
    private Context context;

    /**
     * Set only by requestGps, and read by both the on-demand mode check and
     * shouldRequestPermission.
     */
    private Date lastRequestDate;
    /**
     * Non-null only while an auto-update poll is scheduled; cancelPendingUpdates clears it.
     */
    private Handler handler;
    private AutoUpdateListener listener;

    /**
     * Tells updateGpsAuthState which "requested" flag to set; NONE sets neither.
     */
    public enum RequestedPerm {
        FOREGROUND,
        BACKGROUND,
        NONE
    }

    // region init
    public LocPermissionManager(Context context, AutoUpdateListener listener) {
        LogManager.log("LocPermissionManager", "LocPermissionManager init", LogManager.Level.DEBUG);
        this.context = context;
        this.serverConfig = SPTGpsAuthServerConfig.load(context);
        this.listener = listener;
        // If no state was stored, a fresh one is created and saved at once, so later loads find
        // it.
        this.permissionState = GpsPermissionState.load(context);
        if (permissionState == null) {
            permissionState = new GpsPermissionState();
            permissionState.save(context);
        }
    }
    // endregion

    public void cancelPendingUpdates() {
        if (this.handler != null) {
            // Passing null removes every pending poll runnable, and dropping the handler lets the
            // next scheduleAutoUpdate start clean.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    public SPTGpsAuthServerConfig getServerConfig() {
        return this.serverConfig;
    }
    public void resetPermissionState() {
        // The reset state is saved at once, so the cleared values are also what the next load
        // returns.
        this.permissionState.reset();
        this.permissionState.save(context);
    }

    public void recordLocationStatus() {
        // Stores the current status so that isPermissionUpdatePending later compares the live
        // status against this saved one.
        this.permissionState.setLocationStatus(LocationPermissions.getLocationStatus(context));
        this.permissionState.save(context);
    }


    /**
     * Check if we can retry to ask location, location asked previously and not yet updated
     */
    private boolean retryAskLocation(boolean background) {
        LogManager.log("LocPermissionManager", "- Retry location ask", LogManager.Level.DEBUG);

        // The clock starts at the last prompt, or at install time when no prompt has been
        // recorded.
        Long firstLocLaunchTime = this.permissionState.getLastRequestTime();
        if (firstLocLaunchTime == null) {
            firstLocLaunchTime = SystemState.getInstance(context).getInstallTime();
        }

        // Background retries use the same launch and day thresholds as a first background ask;
        // only foreground has separate retry values.
        return background
                ? this.isRequestAllowed(this.serverConfig.getBackgroundMinLaunches(), this.permissionState.getLaunchCount(),
                this.serverConfig.getBackgroundMinDays(), firstLocLaunchTime)
                : this.isRequestAllowed(this.serverConfig.getRetryForegroundMinLaunches(), this.permissionState.getLaunchCount(),
                this.serverConfig.getRetryForegroundMinDays(), firstLocLaunchTime);
    }

    private boolean canRequestGpsConsent(Activity activity, boolean wantToConsent) {
        // fulfill basic conditions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogManager.log("LocPermissionManager", "- Android version < M -> No need to ask ;-)", LogManager.Level.DEBUG);
            return false;
        }

        if (activity == null) {
            LogManager.log("LocPermissionManager", "- Activity NULL", LogManager.Level.DEBUG);
            return false;
        }

        if (LocationPermissions.hasAlwaysPermission(activity)) {
            LogManager.log("LocPermissionManager", "- Location Always already granted", LogManager.Level.DEBUG);
            return false;
        }

        // Once in-use is granted on a platform above Q, this manager never prompts again;
        // background there goes through requestBackgroundLocation instead.
        if (LocationPermissions.hasInUsePermission(activity) && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            LogManager.log("LocPermissionManager", "Won't handle background perm for Android > 10", LogManager.Level.DEBUG);
            return false;
        }

        if (this.serverConfig == null) {
            LogManager.log("LocPermissionManager", "- Server config not received", LogManager.Level.DEBUG);
            return false;
        }

        LorveRia.LocationRequestMode locationRequestMode = SdkConfigState.getLocationRequestMode(activity);
        // Checked after the server config, because the on-demand branch depends on lastRequestDate
        // being fresh.
        if (!isRequestModeSatisfied(locationRequestMode)) { return false; }

        // can ask for consent, only if allowed by server (register user consent case) or by the app (request consent case)
        boolean canAskForConsent = this.serverConfig.isAskNoConsent() || wantToConsent;

        // if no consent and don't ask for no consent, don't request location
        if (!canAskForConsent) {
            LogManager.log("LocPermissionManager", "- Ask no consent : " + this.serverConfig.isAskNoConsent(), LogManager.Level.DEBUG);
            LogManager.log("LocPermissionManager", "- Consent        : false", LogManager.Level.DEBUG);
            LogManager.log("LocPermissionManager", "- return FALSE", LogManager.Level.DEBUG);
            return false;
        }

        // Passing here only allows a prompt; the per-kind timing and platform checks happen in
        // shouldRequestPermission.
        return true;
    }

    /**
     * Check if some location permissions have been updated and not sent to server yet
     */
    public boolean isPermissionUpdatePending(Context context) {
        boolean hasUpdatedBasedOnSystem = LocationPermissions.hasUpdatedPermissions(context);
        // This is true when the live status equals the recorded one, so a pending update means the
        // system reports a change and the status differs from what was last saved.
        boolean hasUpdatedBasedOnStateRecord = LocationPermissions.getLocationStatus(context) == this.permissionState.getLocationStatus();

        if (hasUpdatedBasedOnSystem && !hasUpdatedBasedOnStateRecord) {
            LogManager.log("LocPermissionManager", "Loc permissions Updated And Not Sent: ", LogManager.Level.DEBUG);
            LogManager.log("LocPermissionManager", LocationPermissions.getLocationStatus(this.context) + " / " + this.permissionState.getLocationStatus(), LogManager.Level.DEBUG);
            return true;
        }

        return false;
    }

    /**
     * Update server configuration
     */
    public void updateServerConfig(JSONObject data) {
        // parse and use new values
        JSONObject geoLocConfig = new JSONObject();
        // Without a "location_request" object, an empty JSONObject is parsed instead, and fromJson
        // decides what that yields.
        if (data.length() > 0 && data.has("location_request")) {
            try {
                geoLocConfig = data.getJSONObject("location_request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A non-null result replaces the stored config, and any existing config is saved again.
        SPTGpsAuthServerConfig parsedConfig = SPTGpsAuthServerConfig.fromJson(geoLocConfig);
        // If parsing gives null, the previous config is kept. The config is saved whenever one exists.
        if (parsedConfig != null) {
            this.serverConfig = parsedConfig;
        }

        // save server configuration
        if (this.serverConfig != null) {
            this.serverConfig.save(context);
        }
    }

    /**
     * Request location consent and return true if consent asked
     */
    /**********************/
    /**********************/
    /***** GPS CONSENT ****/
    public boolean requestGpsConsent(Activity activity, boolean wantToConsent) {
        LogManager.log("LocPermissionManager"," *************** Request Gps Consent **********************", LogManager.Level.DEBUG);

        RequestedPerm permKind = RequestedPerm.NONE;
        boolean shouldAskForConsent = this.canRequestGpsConsent(activity, wantToConsent);
        boolean requestPermission = false;

        if (shouldAskForConsent) {
            // The order sets the preference: background with fine first, then fine foreground,
            // then background with coarse; the first check that passes sends its permissions and
            // the later ones are skipped.
            if (shouldRequestPermission(true, true)) {
                this.requestLocationPermissions(activity, true, true);
                permKind = RequestedPerm.BACKGROUND;
                requestPermission = true;
            } else if (shouldRequestPermission(true, false)) {
                this.requestLocationPermissions(activity, true, false);
                permKind = RequestedPerm.FOREGROUND;
                requestPermission = true;
            } else if (shouldRequestPermission(false, true)) {
                this.requestLocationPermissions(activity, false, true);
                permKind = RequestedPerm.BACKGROUND;
                requestPermission = true;
            }
        }

        // State is updated only when a system prompt was actually requested, so timing thresholds
        // restart only from real prompts.
        if (requestPermission) {
            // update auth state
            this.updateGpsAuthState(permKind);

            // launch auto update mechanism
            this.scheduleAutoUpdate(activity);
        }

        // return if asked for consent
        return requestPermission;
    }

    private boolean isFirstRequestConditionMet(boolean background) {
        LogManager.log("LocPermissionManager", "- Are First Request Location Conditions Fulfilled", LogManager.Level.DEBUG);
        // As with retries, the clock starts at the last prompt time, or at install time when none
        // was stored.
        Long startTime = this.permissionState.getLastRequestTime();
        if (startTime == null) {
            startTime = SystemState.getInstance(context).getInstallTime();
        }
        boolean isFirstLocationAskConditionMet = background
                ? this.isRequestAllowed(this.serverConfig.getBackgroundMinLaunches(), this.permissionState.getLaunchCount(),
                this.serverConfig.getBackgroundMinDays(), startTime)
                : this.isRequestAllowed(this.serverConfig.getFirstForegroundMinLaunches(), this.permissionState.getLaunchCount(),
                this.serverConfig.getFirstForegroundMinDays(), startTime);
        return isFirstLocationAskConditionMet;
    }

    private boolean isRequestConditionMet(boolean background){
        // Once a kind's "requested" flag is set by updateGpsAuthState, its retry thresholds apply
        // instead of the first-request ones.
        return background
                ? (this.permissionState.isBackgroundRequested() ? this.retryAskLocation(true) : this.isFirstRequestConditionMet(true))
                : (this.permissionState.isForegroundRequested() ? this.retryAskLocation(false) : this.isFirstRequestConditionMet(false));
    }

    /**
     * Both conditions must hold, and the time test is strict: with minLaunch 3, numLaunch 5,
     * minTimeElapsed 2 days and a start three days ago, 5 >= 3 and 259200000 > 172800000 ms, so
     * the result is true; at exactly two days it would be false.
     */
    private boolean isRequestAllowed(int minLaunch, int numLaunch, int minTimeElapsed, long startTime) {
        long timeElapsed = System.currentTimeMillis() - startTime;
        long msTimeElapsed = TimeUnit.DAYS.toMillis(minTimeElapsed);

        boolean allowed = (numLaunch >= minLaunch) && (timeElapsed > msTimeElapsed);

        // log for visibility
        LogManager.log("LocPermissionManager", "- number launches: " + numLaunch + "/" + minLaunch, LogManager.Level.DEBUG);
        // Elapsed times are logged in whole hours through integer division.
        LogManager.log("LocPermissionManager", "- time elapsed: " + (timeElapsed / (60 * 60 * 1000)) + "h / " + (msTimeElapsed / (60 * 60 * 1000)) + "h", LogManager.Level.DEBUG);
        LogManager.log("LocPermissionManager", "==> " + allowed, LogManager.Level.DEBUG);

        return allowed;
    }

    /******************/
    /** POST PROCESS */
    private void scheduleAutoUpdate(Context context) {
        // The status at scheduling time is the baseline; each later poll compares against it.
        final LocationStatus currentStatus = LocationPermissions.getLocationStatus(this.context);
        // Cancelling first ensures only one poll chain runs at a time.
        cancelPendingUpdates();
        handler = new Handler();

        // Every 3000 ms the status is read again; a change notifies the listener once and stops
        // the chain, while no change reschedules, so polling continues until a change or
        // cancelPendingUpdates.
        handler.postDelayed(() -> {
            LocationStatus newStatus = LocationPermissions.getLocationStatus(this.context);
            if (newStatus != currentStatus) {
                // The listener receives the context passed to scheduleAutoUpdate (the activity
                // from requestGpsConsent), while statuses are read with the stored context.
                this.listener.locPermissionsManagerShallAutoUpdatePermissions(context);
            } else {
                scheduleAutoUpdate(context);
            }
        }, 3000); // 3 seconds
    }

    public boolean requestGps(Activity activity, boolean allowUserConsentCase){
        // Stamping the time right before the consent check keeps it within the 5-second window
        // that isRequestModeSatisfied requires in on-demand mode.
        this.lastRequestDate = new Date();
        return requestGpsConsent(activity, allowUserConsentCase);
    }

    public boolean requestBackgroundLocation(Activity activity) {
        List<String> untreatedPerms = new ArrayList<>();
        untreatedPerms.add(ACCESS_BACKGROUND_LOCATION);
        // Requests background location directly with none of the timing, mode or consent checks,
        // and always returns true.
        PermissionHelper.requestPermissions(activity, untreatedPerms.toArray(new String[0]));
        return true;
    }

    /*****************************/
    /** Register User Consent ****/
    private boolean shouldRequestPermission(boolean fine, boolean background) {
        // In on-demand mode with a recorded request, the launch and day thresholds are bypassed.
        boolean willUsePermInRequestMode = SdkConfigState.getLocationRequestMode(this.context) == LorveRia.LocationRequestMode.onDemand && this.lastRequestDate != null;

        boolean isRequestConditionMet = this.isRequestConditionMet(background);

        if (!willUsePermInRequestMode && !isRequestConditionMet){
            LogManager.logError("LocPermissionManager", "Couldn't ask for loc permission, timing not matching");
            return false;
        }

        LogManager.log("LocPermissionManager", "- Should request fine: " + fine + ", background: " + background, LogManager.Level.DEBUG);

        int androidVersion = Build.VERSION.SDK_INT;

        // Below Q, any kind passes once timing is met; from Q on, background needs in-use
        // permission first and foreground always passes, while the fine flag only appears in the
        // log.
        if (androidVersion < Build.VERSION_CODES.Q) {
            LogManager.log("LocPermissionManager", "- Android version >= M", LogManager.Level.DEBUG);
            return true;
        } else {
            SPTGpsAuthServerConfig.ServerAskType serverAskType = this.serverConfig.getServerAskType();
            LogManager.log("LocPermissionManager", "- Android version >= 10", LogManager.Level.DEBUG);
            LogManager.log("LocPermissionManager", "- Server Ask Type: " + serverAskType.stringRepresentation(), LogManager.Level.DEBUG);
            LogManager.log("LocPermissionManager", "- InUse permission granted: " + hasLocationPermission(), LogManager.Level.DEBUG);

            if (background) {
                boolean hasFineLocPermission = hasLocationPermission();
                return hasFineLocPermission;
            } else {
                return true;
            }
        }
    }

    private boolean hasLocationPermission() {
        return LocationPermissions.hasInUsePermission(context);
    }

    void requestLocationPermissions(Activity activity, boolean fine, boolean background) {
        List<String> permissionsListToRequest = new ArrayList<>();

        if(fine) {
            permissionsListToRequest.add(ACCESS_FINE_LOCATION);
            // From API 31 (above R), fine is requested together with coarse.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                permissionsListToRequest.add(ACCESS_COARSE_LOCATION);
            }
        } else {
            permissionsListToRequest.add(ACCESS_COARSE_LOCATION);
        }

        // Background is added to the same prompt only on exactly API 29 (Q).
        if(background && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionsListToRequest.add(ACCESS_BACKGROUND_LOCATION);
        }

        // Runtime permission requests exist only from API 23 (M); below that nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = permissionsListToRequest.toArray(new String[0]);
            LogManager.log("LocPermissionManager", "Request GPS Perms: " + Arrays.toString(permissions), LogManager.Level.DEBUG);
            PermissionHelper.requestPermissions(activity, permissions);
        }

    }

    /*******************/
    /** CHECK MANAGER MODE **/

    private boolean isRequestModeSatisfied(LorveRia.LocationRequestMode mode) {
        switch (mode) {
            case onDemand:
                if (this.lastRequestDate == null) {
                    LogManager.log("LocPermissionManager", "- Check Manager Mode: OnDemand, wait demand -> false", LogManager.Level.DEBUG);
                    return false;
                }

                // An on-demand request counts only for 5000 ms after requestGps set the date; for
                // example, a check made 6 seconds later returns false.
                if ((new Date().getTime() - this.lastRequestDate.getTime()) > 5 * 1000) {
                    LogManager.log("LocPermissionManager", "- Check Manager Mode: OnDemand, no cached demand in last 5s -> false", LogManager.Level.DEBUG);
                    return false;
                }

                LogManager.log("LocPermissionManager", "- Check Manager Mode: OnDemand + demand made -> true", LogManager.Level.DEBUG);
                return true;

            case serverBased:
                LogManager.log("LocPermissionManager", "- Check Manager Mode: ServerBased -> true", LogManager.Level.DEBUG);
                return true;

            // Any mode other than onDemand and serverBased blocks prompting.
            default:
                return false;
        }
    }

    /******************/
    /** GPS Auth State */
    private void updateGpsAuthState(RequestedPerm requestPermission) {
        LogManager.log("LocPermissionManager", "- update GPS Auth State", LogManager.Level.DEBUG);

        // mark which permission was requested
        if (requestPermission == RequestedPerm.FOREGROUND) {
            this.permissionState.setForegroundRequested(true);
        } else if (requestPermission == RequestedPerm.BACKGROUND) {
            this.permissionState.setBackgroundRequested(true);
        }
        // Runs for every kind, including NONE.
        this.permissionState.onPermissionRequested();

        // Saving Registering Time
        this.permissionState.setLastRequestTime(Long.valueOf(new Date().getTime()));

        // save permission state
        this.permissionState.save(context);
    }

    public interface AutoUpdateListener {
        /**
         * Called on the main looper once, when the polled location status differs from the one
         * recorded when the prompt was shown.
         */
        void locPermissionsManagerShallAutoUpdatePermissions(Context context);
    }

    /**
     * getLocationStatus returns these values, and permissionState stores them for comparison.
     */
    public enum LocationStatus {
        alwaysDenied,
        notDetermined,
        denied,
        always,
        whenInUse
    }

}
