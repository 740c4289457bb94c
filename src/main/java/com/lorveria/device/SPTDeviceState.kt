/*
 * Holds the SDK's per-device posting state: the last successful and attempted post times, the
 * ad-tracking and SDK-enabled flags, and the last parameter snapshot sent. The whole object is
 * persisted under one preferences key through SharedPrefHelper. Callers change fields and then
 * call save. retrieved may return null, so callers need their own default.
 */
package com.lorveria.device

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.lorveria.helper.SharedPrefHelper
import org.json.JSONObject

internal class SPTDeviceState {
    
    @JvmField
    var lastPostDeviceDate: Long = 0L
    
    @JvmField
    var lastPostDeviceAttemptTime: Long = 0L
    
    @JvmField
    var isAdTrackingEnabled: Boolean = false
    
    @JvmField
    var isSdkEnabled: Boolean = true
    
    @JvmField
    var sentParamsValues: JSONObject = JSONObject()
    
    fun save(context: Context) {
        SharedPrefHelper.putObject(context, PREF_KEY, this)
    }
    
    companion object {
        @SerializedName("preferencesKey")
        private val PREF_KEY = "SPTDeviceState"

        /**
         * Get the SPTDeviceState (actually accesses the values).
         *
         * @param context
         * @return the current device state for the SDK
         */
        @JvmStatic
        fun retrieved(context: Context): SPTDeviceState? {
            return SharedPrefHelper.getObject(context, PREF_KEY, SPTDeviceState::class.java)
        }
    }
}
