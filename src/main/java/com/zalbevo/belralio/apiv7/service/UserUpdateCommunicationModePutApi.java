/*
 * Sets the user's communication mode with an authenticated PUT to /users/me/communication-mode.
 * createRequestBody writes the single field into requestBody. call then serialises that object as
 * UTF-8 JSON, so it must run second. The reply goes to the constructor's listener through a
 * BelralioV7JsonHttpResponseHandler tagged with TAG.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateCommunicationModePutApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserUpdateCommunicationModePutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserUpdateCommunicationModePutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String communicationMode) throws JSONException, UnsupportedEncodingException {
        // The value is sent as given, with no check. With Android's org.json a null mode removes
        // the key, leaving {}.
        this.requestBody.put("communication_mode", communicationMode);
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserUpdateCommunicationModePutApi.TAG;

        String apiServiceEndpointFinal = "/users/me/communication-mode";
        // Reads requestBody when called, so anything put into the public field after
        // createRequestBody is also sent.
        BelralioV7ApiClient.put(apiServiceEndpointFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserUpdateCommunicationModePutApi.class.getSimpleName();
}
