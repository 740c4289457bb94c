package com.lorveria.device;

import android.content.Context;

import com.lorveria.consents.ConsentsManager;
import com.lorveria.geo.GeoDataManager;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.SharedPrefHelper;
import com.lorveria.toolbox.SPTExtraIds;

import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds this device's identifiers and persisted state, and decides when the device should be
 * posted to the server again.
 */
public class DeviceDataManager {

    public interface DeviceReadyCallback {
        void onDeviceReady();
    }

    public DeviceData deviceIds;
    public SPTDeviceState state;

    // Used to save the Active state
    private static final String SPT_IS_ACTIVE = "SPT_IS_ACTIVE";

    // Used to save the current Device ID
    private static final String SPT_ID = "SPT_ID";

    private boolean isNewDevice;

    private FetchGaidTask fetchTask;

    public void fetchAdvertisingId(final Context context, final DeviceReadyCallback callback) {
        // Cancelling the previous task keeps its onPostExecute from running, so only the latest
        // fetch writes state and calls back.
        if (fetchTask != null)
            fetchTask.cancel(true);

        fetchTask = new FetchGaidTask(context, (gaid, adTrackingEnabled) -> {
            // Save Ad Tracking Enabled value
            state.isAdTrackingEnabled = adTrackingEnabled;
            state.save(context);

            // Save GAID
            deviceIds.setGaid(gaid == null ? "00000000-0000-0000-0000-000000000000" : gaid);

            // Call final callback when device ready
            callback.onDeviceReady();
            // Clearing the reference keeps the next call from cancelling a task that has already
            // finished.
            fetchTask = null;
        });

        fetchTask.execute();

        // The app set id fetch starts without waiting for the GAID task. onDeviceReady is
        // signalled only by the GAID result.
        syncDeviceId(context);
    }

    private void syncDeviceId(final Context context) {
        new AppSetIdFetcher().fetchAppSetId(context, appSetId -> deviceIds.setUuidV(appSetId));
    }

    /**
     * A generated id is not written here. Until persistDeviceId runs after a post, each new
     * instance on a new device generates a different UUID.
     */
    public DeviceDataManager(Context context) {
        this.deviceIds = new DeviceData();

        // Init deviceIds with existing local state
        this.deviceIds.setExtraIds(ExtraIdsStore.loadExtraIds(context));

        // Init state with existing local state
        this.state = SPTDeviceState.retrieved(context);
        if (this.state == null) {
            // First app launch, init a new local state
            this.state = new SPTDeviceState();
            this.state.save(context);
        }

        // Init known identifiers with existing local state
        if (SharedPrefHelper.contains(SPT_ID, context)) {
            // Identifier exists, it's not a new device
            this.deviceIds.setSptid(SharedPrefHelper.getString(SPT_ID, context));
            this.isNewDevice = false;
        }
        else {
            // This is a new device. Generate a new UUID.
            this.deviceIds.setSptid(UUID.randomUUID().toString());
            this.isNewDevice = true;
        }
    }

    /**
     * Saves in sharedPreferences the active state
     *
     * @param active  boolean active
     * @param context c
     */
    public static void setActive(boolean active, Context context) {
        // Stored as 1 or 0. isActive treats a missing value as active.
        SharedPrefHelper.putInt(context, SPT_IS_ACTIVE, active ? 1 : 0);
    }

    /**
     * Persist the device ID locally
     *
     * @param context context
     */
    private void persistDeviceId(Context context) {
        // After this, shouldPostDevice no longer takes the new-device branch for this instance.
        this.isNewDevice = false;
        SharedPrefHelper.putString(SPT_ID, this.deviceIds.getSptid(), context);
    }

    /**
     * Returns the device ID
     *
     * @return String
     */
    public String getDeviceId() {
        return this.deviceIds.getSptid();
    }

    /**
     * Checks in sharedPreferences the active state
     *
     * @param context context
     * @return true if active, false otherwise
     */
    public static boolean isActive(Context context) {
        // Defaults to true when no value is stored
        return !SharedPrefHelper.contains(SPT_IS_ACTIVE, context) || SharedPrefHelper.getInt(context, SPT_IS_ACTIVE) != 0;
    }

    /**
     * Save last successful device post
     *
     * @param context context
     */
    public void setSdkEnabled(Context context, JSONObject jsonObject) {
        // Stays true when the response is empty, has no "enabled" key, or holds a value that is
        // not boolean.
        boolean enabled = true;
        if (jsonObject.length() > 0 && jsonObject.has("enabled")) {
            try {
                enabled = jsonObject.getBoolean("enabled");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The device id is persisted only here, once a post has been answered.
        this.persistDeviceId(context);

        this.state.isSdkEnabled = enabled;
        this.state.lastPostDeviceDate = new Date().getTime();
        this.state.save(context);
    }

    /**
     * Checks if :
     * - it's a new device and the post attempt interval has elapsed
     * - OR the params differ significantly from the last sent ones
     * - OR the post interval since the last device post has elapsed
     *
     * @param context  c
     * @return true if the device should be posted
     */
    public boolean shouldPostDevice(Context context, JSONObject jsonObject) {
        boolean isAfterAttemptTimeInterval = DeviceDataUtils.isAttemptIntervalElapsed(context, state.lastPostDeviceAttemptTime);
        // A new device is posted only after the attempt interval, which throttles retries by
        // lastPostDeviceAttemptTime.
        if (this.isNewDevice && isAfterAttemptTimeInterval) {
            // The device was just generated, and the attempt interval has elapsed
            return true;
        }

        // Compared against the accumulated sentParamsValues, not only the last payload.
        if (DeviceDataUtils.hasSignificantChanges(jsonObject, state.sentParamsValues)) {
            // There is significant changes that imply to update the server with the new device fingerprint
            return true;
        }

        // Check if it's time to update the server with the new device fingerprint
        return state != null && DeviceDataUtils.isPostIntervalElapsed(context, state.lastPostDeviceDate);
    }

    /**
     * Returns whether the SDK is enabled, based on the server response
     */
    public boolean isSdkEnabled() {
        return this.state != null ? this.state.isSdkEnabled : true;
    }

    /**
     * Set lastPostDeviceAttemptTime
     */
    public void setLastPostDeviceAttemptTime(Context context, long lastPostDeviceAttemptTime) {
        this.state.lastPostDeviceAttemptTime = lastPostDeviceAttemptTime;
        this.state.save(context);
    }

    public JSONObject buildDeviceParams(Context context,
                                        ConsentsManager consentsManager,
                                        GeoDataManager geoDataManager,
                                        Long locationResultTimeInMillis,
                                        int locationResultImplem) {

        // A null location time is sent as 0.
        return DeviceDataUtils.buildDeviceParams(context, consentsManager.getConsents(), this.deviceIds,
                geoDataManager, this.state.isAdTrackingEnabled, locationResultTimeInMillis == null ? 0L : locationResultTimeInMillis, locationResultImplem);
    }

    /**
     * Merges into the saved params. Keys in jsonObject overwrite stored ones, and stored keys
     * absent from it are kept. A null argument saves nothing.
     */
    public void saveSentParams(Context context, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }
        LogManager.log("DeviceDataManager", "***** Save Sent Params : ", LogManager.Level.DEBUG);

        try {
            JSONObject existingSentParams = this.state.sentParamsValues;
            // Iterate over the keys in the new parameters JSONObject
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                // Mutates state.sentParamsValues in place. On a JSONException, keys already put
                // stay in memory but are not saved.
                existingSentParams.put(key, value);
            }

            this.state.sentParamsValues = existingSentParams;
            this.state.save(context);
        } catch (JSONException ex) {
            LogManager.log("DeviceDataManager", "Saving deviceState",
                    LogManager.Level.DEBUG);
        }

    }

    public String getAdvertisingId() {
        return deviceIds.getGaid();
    }

    public void setExtraIds(Context context, SPTExtraIds extraIds) {
        // Merges with the stored extra ids, not the in-memory ones, then saves the merged result.
        extraIds = DeviceDataUtils.mergeExtraIds(ExtraIdsStore.loadExtraIds(context), extraIds);
        this.deviceIds.setExtraIds(extraIds);
        ExtraIdsStore.saveExtraIds(context, extraIds);
    }
}
