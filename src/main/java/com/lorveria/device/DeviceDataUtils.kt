/*
 * Assembles the device parameter snapshot that is sent upstream and decides when it needs
 * resending. buildDeviceParams gathers identifiers, consent flags, permission and hardware state,
 * stored counts and launch figures into one JSONObject. hasPriorityParamChanged compares such a
 * snapshot with the last one sent, checking only a fixed list of keys. The elapsed-hours checks
 * gate resending by the min and max refresh windows read from metadata. Extra ids are merged field
 * by field and serialised to JSON under their own key names.
 */
package com.lorveria.device

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.text.TextUtils
import com.lorveria.consents.ConsentsManager
import com.lorveria.geodata.GeoDataManager
import com.lorveria.helper.DateFormats
import com.lorveria.helper.LogManager
import com.lorveria.helper.SharedPrefHelper
import com.lorveria.iab.ConsentStorage
import com.lorveria.metadata.manager.MetadataManager
import com.lorveria.permissions.LocationPermissions
import com.lorveria.toolbox.SPTExtraIds
import org.json.JSONObject
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DeviceDataUtils {
    /**
     * List of parameter keys whose change is reported as a high priority change
     */
    private val priorityParamKeys = listOf(
        "appVersion",
        "adTracking",
        "dataConsent",
        "mediaConsent",
        "sptConsent",
        "idfa",
        "isCMP",
        "locationStatus",
        "managerMode",
        "preferredLanguage",
        "sdkVersion",
        "systemVersion",
        "locationAuthorized"
    )

    /**
     * Build parameters for the device data
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun buildDeviceParams(
        context: Context,
        consentStorage: ConsentStorage,
        deviceData: DeviceData,
        geoDataManager: GeoDataManager,
        isAdTrackingEnabled: Boolean,
        lastConsentDate: Long,
        launchesSinceLatestConsentUpdate: Int
    ): JSONObject {
        val params = JSONObject()

        params.put("os", "Android")
        params.put("sptConsent", ConsentsManager.getSptConsent(context))
        // If gaid is null, put removes the key instead of storing null, so idfa is then absent
        // from the snapshot.
        params.put("idfa", deviceData.gaid)
        params.put("idfv", deviceData.uuidV)
        // The same flag is also written under "tracking" further down.
        params.put("adTracking", isAdTrackingEnabled)
        params.put(
            "locationAuthorized",
            LocationPermissions.isLocationAuthorized(context)
        )
        params.put(
            "locationStatus",
            LocationPermissions.getLocationStatus(context)
        )
        params.put(
            "bluetoothActivated",
            isBluetoothEnabled()
        )
        params.put(
            "deviceModel",
            SystemState.getInstance(context).deviceModel
        )
        params.put(
            "systemVersion",
            SystemState.getInstance(context).sdkVersion
        )
        params.put(
            "sdkVersion",
            "2.5.20"
        )
        params.put(
            "appVersion",
            SystemState.getInstance(context).getAppVersion(context)
        )
        params.put(
            "preferredLanguage",
            Locale.getDefault().toString()
        )
        params.put(
            "batteryLevel",
            SystemState.getBatteryLevel(context)
        )
        // A null list leaves nbLocations out entirely, because put with null removes the key,
        // while an empty list gives 0; nbVisits behaves the same way.
        params.put(
            "nbLocations",
            geoDataManager.getGeoLocations()?.size
        )
        params.put(
            "nbVisits",
            geoDataManager.getVisits()?.size
        )
        params.put(
            "managerMode",
            SdkConfigState.getLocationRequestMode(context)
        )
        params.put(
            "mediaConsent",
            ConsentsManager.getMediaConsent(context)
        )
        params.put(
            "dataConsent",
            ConsentsManager.getDataConsent(context)
        )
        params.put("isCMP", SdkConfigState.isCmpReady(context))
        params.put("cmpMode", SdkConfigState.getCmpMode(context))
        params.put(
            "extraIds",
            deviceData.getExtraIdsJson()
        )
        // A lastConsentDate of 0 is formatted as the epoch instant rather than omitted.
        params.put(
            "sptConsentUpdateDate",
            DateFormats.dateFormat.format(Date(lastConsentDate))
        )
        params.put(
            "iabConsentString",
            consentStorage.getIabConsentString(context)
        )
        params.put(
            "tracking",
            isAdTrackingEnabled
        )
        params.put(
            "nbLaunchesSinceBeginning",
            SystemState.getInstance(context).getLaunchCount()
        )
        params.put(
            "nbLaunchesSinceLastConsentRequest",
            launchesSinceLatestConsentUpdate
        )

        return params
    }

    /**
     * Has a priority parameter changed
     *
     * @param params
     * @return
     */
    @JvmStatic
    fun hasPriorityParamChanged(params: JSONObject, sentParams: JSONObject): Boolean {
        // Only keys present in both snapshots are compared, so a priority key that appears or
        // disappears (idfa dropped because gaid is null, for example) is not counted as a change.
        var priorityParamChanged = false

        // Step through parameters to check
        for (key in priorityParamKeys) {
            // Check the item in both JSON objects
            if (params.has(key) && sentParams.has(key)) {
                // Now check for change - only string needed based on json structure
                val attempt = params.getString(key)
                // getString turns booleans and numbers into text, so true and 5 compare as "true"
                // and "5".
                val success = sentParams.getString(key)

                // isDigitsOnly is true for an empty string, hence the isNotEmpty guard. Digit-only
                // values compare numerically, so "05" matches "5", while "1.5" contains a dot and
                // goes straight to the text comparison.
                if (TextUtils.isDigitsOnly(attempt)) {
                    // Number - compare a a float - avoid cast exceptions from string to
                    // float JSON
                    if (attempt.isNotEmpty() && attempt.toFloat() == success.toFloatOrNull()) {
                        // Attempt "5" against sent "5.0" gives 5.0 == 5.0 and counts as unchanged.
                        // When the numbers differ, the text comparison below decides.
                        continue
                    }
                }

                if (attempt == success) {
                    // No Change
                    continue
                } else {
                    // changed!!
                    priorityParamChanged = true
                    LogManager.c(
                        "DeviceDataUtils",
                        "*** High Priority Parameter Changed: ",
                        LogManager.Level.DEBUG
                    )
                    LogManager.c(
                        "DeviceDataUtils",
                        "$key ($attempt -> $success)",
                        LogManager.Level.DEBUG
                    )
                    // Stops at the first changed key, so only that key is logged.
                    break
                }
            }
        }

        if (!priorityParamChanged) {
            LogManager.c(
                "DeviceDataUtils",
                " - no priority element changed",
                LogManager.Level.DEBUG
            )
        }

        return priorityParamChanged
    }

    /**
     * Has the max window for sending device parameters elapsed
     *
     * @param lastDate
     * @return
     */
    @JvmStatic
    fun hasElapsedHoursMax(
        context: Context,
        lastDate: Long,
        referenceDate: Long = Date().time,
        hoursWindow: Long = MetadataManager.getInstance(context).deviceRefreshWindow.maxHours
    ): Boolean {
        // The test is strictly greater than, so exactly one window since lastDate does not count
        // as elapsed. With maxHours 24 and a lastDate of 0, meaning never sent, any current time
        // counts as elapsed. The default window is read from metadata on each call.
        return referenceDate - lastDate > TimeUnit.HOURS.toMillis(hoursWindow)
    }

    /**
     * Has the min window for sending device parameters elapsed
     *
     * @param lastDate
     * @return
     */
    @JvmStatic
    fun hasElapsedHours(
        context: Context,
        lastDate: Long,
        referenceDate: Long = Date().time,
        hoursWindow: Long = MetadataManager.getInstance(context).deviceRefreshWindow.minHours
    ): Boolean {
        // Same test against minHours. A lastDate later than the reference time gives a negative
        // difference and reports not elapsed.
        return referenceDate - lastDate > TimeUnit.HOURS.toMillis(hoursWindow)
    }

    /**
     * Merge the new extra ids into our existing extra ids
     *
     * @param existingIds
     * @param newIds
     * @return
     */
    @JvmStatic
    fun mergeExtraIds(existingIds: SPTExtraIds, newIds: SPTExtraIds): SPTExtraIds {
        // Only non-null new fields overwrite, so a null never clears an existing value.
        // existingIds is changed in place and returned.
        newIds.email?.let {
            existingIds.email = it
        }
        newIds.emailHash?.let {
            existingIds.emailHash = it
        }
        newIds.phone?.let {
            existingIds.phone = it
        }
        newIds.id5UniversalID?.let {
            existingIds.id5UniversalID = it
        }
        return existingIds
    }

    /**
     * Build the extra ids json
     *
     * @param extraIds
     * @return
     */
    @JvmStatic
    fun extraIdsToJson(extraIds: SPTExtraIds?): JSONObject {
        // A null set yields an empty object rather than null, so buildDeviceParams always has
        // something to put under extraIds.
        if (extraIds == null) {
            return JSONObject()
        }
        val extraIdsObject = JSONObject()
        // Each id is written only when set, so an absent id produces no key.
        extraIds.email?.let {
            extraIdsObject.put("EXTRA_IDS_EMAIL", it)
        }
        extraIds.emailHash?.let {
            extraIdsObject.put("hashEmail", it)
        }
        extraIds.phone?.let {
            extraIdsObject.put("EXTRA_IDS_PHONE", it)
        }
        extraIds.id5UniversalID?.let {
            extraIdsObject.put("id5Uid", it)
        }
        return extraIdsObject
    }

    @JvmStatic
    fun isBluetoothEnabled(): Boolean {
        // getDefaultAdapter returns null on devices without Bluetooth, which is reported as
        // disabled.
        return if (BluetoothAdapter.getDefaultAdapter() == null) {
            false
        } else BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    fun getSptId(context: Context): String? {
        return SharedPrefHelper.getString("SPT_ID", context)
    }

    /**
     * isExpiredMin and isExpiredMax apply the current time with the metadata min or max window
     * respectively.
     */
    @JvmStatic
    fun isExpiredMin(context: Context, time: Long): Boolean {
        return hasElapsedHours(context, time)
    }

    @JvmStatic
    fun isExpiredMax(context: Context, time: Long): Boolean {
        return hasElapsedHoursMax(context, time)
    }
}
