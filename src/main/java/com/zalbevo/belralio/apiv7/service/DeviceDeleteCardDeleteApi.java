/*
 * Removes one card from this device with a DELETE on the same path shape the add call uses. It
 * sends requestBody as a UTF-8 JSON string and routes the JSON object reply or error, with TAG, to
 * the Activity or Fragment listener.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDeleteCardDeleteApi {
    /**
     * Holds the runtime class name, so the tag that listeners see is the class's fully qualified
     * name.
     */
    public final String TAG = this.getClass().getName();

    /**
     *  Variables
     */
    public JSONObject requestBody = new JSONObject();
    /**
     * Set by either constructor through a cast that throws ClassCastException if the listener
     * lacks ApiV7ListenerInterface.
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public DeviceDeleteCardDeleteApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceDeleteCardDeleteApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Call Delete Device Card Delete Api:
     * - ARG: Application Context, Shared preferences and card's uuid
     * @param applicationContext
     * @param sharedPreferences
     * @param cardUuid
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences, String cardUuid) throws JSONException, UnsupportedEncodingException {

        // For example, device_id "d1" and cardUuid "c9" give "/devices/d1/cards/c9". A missing
        // device_id leaves "/devices//cards/c9".
        String url = "/devices/:device_identifier/cards/:card_id"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""))
                .replace(":card_id", cardUuid);

        // requestBody is never filled in this class, so unless the caller sets it, the DELETE
        // carries "{}".
        BelralioV7ApiClient.delete(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
