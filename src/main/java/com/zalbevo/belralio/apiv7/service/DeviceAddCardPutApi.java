/*
 * Links one card to this device with a PUT whose path holds the stored device id and the card
 * uuid. It sends requestBody as a UTF-8 JSON string and routes the JSON object reply or error to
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

import org.json.JSONArray;
import org.json.JSONException;

public class DeviceAddCardPutApi {
    public final static String TAG = "DeviceAddCardPutApi";

    /**
     * Variables
     */
    public JSONArray requestBody = new JSONArray();
    /**
     * Assigned by either constructor through a cast that throws ClassCastException for a listener
     * lacking ApiV7ListenerInterface.
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public DeviceAddCardPutApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }


    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceAddCardPutApi(Fragment listener) { apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Call Device Add Card Put:
     * - ARG: application Context, shared preferences and card's uuid
     * @param applicationContext
     * @param sharedPreferences
     * @param cardUuid
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences, String cardUuid) throws JSONException, UnsupportedEncodingException {

        // The device id is substituted before the card id. For example, device_id "d1" and
        // cardUuid "c9" give "/devices/d1/cards/c9". A null cardUuid makes replace throw
        // NullPointerException.
        String url = "/devices/:device_identifier/cards/:card_id"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""))
                .replace(":card_id", cardUuid);

        // Nothing in this class adds to requestBody, so unless a caller fills the public array,
        // the body sent is "[]".
        BelralioV7ApiClient.put(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
