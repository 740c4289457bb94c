/*
 * Sends device details in a PUT to /devices/<stored device id>. createRequestBody fills
 * requestBody from shared preferences and a UTC timestamp. call must run after it, because call
 * serialises whatever requestBody holds at that moment into a UTF-8 body for
 * BelralioV7ApiClient.put. The reply goes to a BelralioV7JsonHttpResponseHandler built with the
 * constructor's listener and this class's TAG.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUpsertPutApi {
    /**
     * Never reset, so calling createRequestBody again overwrites the same keys, but an optional
     * key written earlier stays even after its preference is removed.
     */
    public JSONObject requestBody;
    private final ApiV7ListenerInterface apiListener;

    public DeviceUpsertPutApi(Fragment fragment) {
        this.requestBody = new JSONObject();
        // The fragment must implement ApiV7ListenerInterface, or this cast throws
        // ClassCastException at construction.
        this.apiListener = (ApiV7ListenerInterface)fragment;
    }
    public DeviceUpsertPutApi(Activity activity) {
        this.requestBody = new JSONObject();
        this.apiListener = (ApiV7ListenerInterface)activity;
    }

    public void createRequestBody(SharedPreferences sharedPref, Activity activity) throws JSONException {

        // Optional keys are written only when the preference exists, so a missing preference
        // leaves the key out of the body instead of sending an empty string.
        if (sharedPref.contains("token_push")) {
            this.requestBody.put("push_token", sharedPref.getString("token_push", ""));
        }
        this.requestBody.put("type", "belralio_android");

        if (sharedPref.contains("advertising_id")) {
            this.requestBody.put("advertising_identifier", sharedPref.getString("advertising_id", ""));
        }

        if (sharedPref.contains("device_id")) {
            this.requestBody.put("vendor_identifier", sharedPref.getString("device_id", ""));
        }
        // Locale.US keeps the digits ASCII, UTC fixes the zone, and the quoted Z is a literal, so
        // the text reads year-month-day, T, hour:minute:second, Z.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date nowDate = Calendar.getInstance().getTime();
        this.requestBody.put("last_verified_premium_date", sdf.format(nowDate));

        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context context, SharedPreferences sharedPref, String accessToken) throws JSONException, UnsupportedEncodingException {
        // The request is authenticated only when a user id is stored
        boolean isLogged;
        // 0 is the default for a missing key, so an absent id and a stored 0 are treated the same.
        int userId = sharedPref.getInt("id_user", 0);
        if(userId != 0) {
            isLogged = true;
        } else {
            isLogged = false;
        }
        String apiUrl = DeviceUpsertPutApi.TAG;
        String deviceId = sharedPref.getString("device_id", "");
        // A stored id "abc" gives "/devices/abc". With no stored id the default "" gives
        // "/devices/".
        String apiServiceEndpoitFinal = "/devices/:device_identifier".replace(":device_identifier", deviceId);
        BelralioV7ApiClient.put(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, isLogged, accessToken);
    }

    public static final String TAG = DeviceUpsertPutApi.class.getSimpleName();
}
