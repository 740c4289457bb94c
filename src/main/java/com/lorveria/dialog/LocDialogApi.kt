/*
 * Reports the outcome of the location pre-popup to the server and can then send a second post with
 * the current location status. reportPrepopup builds a JSON body from the dates and counters in
 * LocationRequestStore and posts it with a callback. A JSONObject success response goes to
 * handleResponse, which reads its "id". If an id is present, sendLocationStatus posts the location
 * status with postJsonWithType under that id. Dates are formatted through DateFormats.dateTime. No
 * state is kept between calls, so each reportPrepopup starts a new chain of at most two requests.
 */
package com.lorveria.dialog

import android.content.Context
import com.lorveria.ProximityManager
import com.lorveria.device.DeviceDataUtils
import com.lorveria.helper.DateFormats
import com.lorveria.helper.LogManager
import com.lorveria.metadata.ApiError
import com.lorveria.network.callbacks.ApiCallback2
import com.lorveria.permissions.LocationPermissions
import org.json.JSONObject

class LocDialogApi {

    fun reportPrepopup(context: Context, accepted: Boolean) {
        val json = JSONObject()
        json.put(
            "lastSystemLocationRequestDate",
            DateFormats.dateTime.format(LocationRequestStore.lastRequestDate(context))
        )
        // The pre-popup type is always sent as "Background", whatever dialog was shown.
        json.put(
            "lastPrepopupType",
            "Background"
        )
        json.put(
            "lastPrepopupDisplayDate",
            DateFormats.dateTime.format(LocationRequestStore.lastPrepopupDisplayDate(context))
        )
        json.put(
            "nbTimesPrepopupDisplayed",
            LocationRequestStore.prepopupDisplayCount(context)
        )
        // The user's answer is sent as a JSON boolean.
        json.put("acceptedPrepopup", accepted)
        json.put(
            "nbLaunchesSinceLastLocationRequest",
            LocationRequestStore.launchesSinceLastRequest(context)
        )
        // A missing spt id becomes an empty string, and the report is still sent.
        postReport(context, DeviceDataUtils.getSptId(context) ?: "", json)
    }

    private fun postReport(
        context: Context,
        sptId: String,
        json: JSONObject
    ) {
        val callback = createCallback(context, sptId)
        ProximityManager.getInstance(context).apiManager.postJson(context, json, callback)
    }

    private fun handleResponse(context: Context, json: JSONObject, sptId: String) {
        if (json.equals("")) {
            return
        }

        // A response without "id" ends the flow, and no status post is made.
        if (json.has("id")) {
            val id = json.getString("id")
            sendLocationStatus(
                context,
                sptId,
                id
            )
        }
    }

    private fun sendLocationStatus(
        context: Context,
        sptId: String,
        id: String
    ) {
        val json = JSONObject()
        // The status is read when the id arrives, not when the first report was built, so it
        // reflects any permission change in between.
        json.put("locationStatus", LocationPermissions.locationStatus(context))
        postToApi(context, sptId, json, id)
    }

    private fun postToApi(
        context: Context,
        sptId: String,
        json: JSONObject,
        id: String
    ) {
        val callback = createStatusCallback()
        val apiManager = ProximityManager.getInstance(context).apiManager
        // The id from the first response is passed as the type argument of postJsonWithType.
        apiManager.postJsonWithType(context, json, id, callback)
    }

    /**
     * The status post only logs its outcome, so its response never triggers another post.
     */
    private fun createStatusCallback(): ApiCallback2 {
        return object : ApiCallback2 {
            override fun onNoInternet() {
                LogManager.log(TAG, "onNoInternet")
            }

            override fun onSuccess(o: Any?) {
                LogManager.log(TAG, "onSuccess")
            }

            override fun onFailure(error: ApiError) {
                LogManager.log(TAG, "onFailure")
            }
        }
    }

    /**
     * The history post uses this callback; a response that contains "id" triggers the status post.
     */
    private fun createCallback(context: Context, sptId: String): ApiCallback2 {
        return object : ApiCallback2 {
            override fun onNoInternet() {
                LogManager.log(TAG, "onNoInternet")
            }

            override fun onSuccess(o: Any?) {
                LogManager.log(TAG, "onSuccess")
                // A success payload that is null or not a JSONObject is logged and otherwise
                // ignored.
                if (o is JSONObject) {
                    handleResponse(context, o, sptId)
                }
            }

            override fun onFailure(error: ApiError) {
                LogManager.log(TAG, "onFailure")
            }
        }
    }

    companion object {
        private const val TAG = "LocDialogApi"
    }
}
