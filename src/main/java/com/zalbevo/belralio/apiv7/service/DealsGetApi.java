/*
 * Retrieves the deals for this device with a GET on a path built from the device id kept in shared
 * preferences. It reports the JSON object result or error to the Activity or Fragment passed in,
 * which must implement ApiV7ListenerInterface.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class DealsGetApi {
    /**
     * Tag delivered with each listener callback for this request.
     */
    public final static String TAG = "GetDealsApi";

    /**
     * Variable
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public DealsGetApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DealsGetApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }


    /**
     * Call Get Deals:
     * - ARG: Application Context, SharedPreferences
     * @param applicationContext
     * @param sharedPreferences
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences) throws JSONException, UnsupportedEncodingException {

        // For example, device_id "abc" gives "/devices/abc/deals". If the preference is absent,
        // the default empty string yields "/devices//deals".
        String URI = "/devices/:device_identifier/deals".replace(":device_identifier", sharedPreferences.getString("device_id", ""));

        // Sends no query parameters, and passes false and an empty string instead of a token.
        BelralioV7ApiClient.get(URI, new RequestParams(), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
