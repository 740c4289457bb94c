/*
 * Sets the two marketing opt-ins with an authenticated PUT to /users/me/optins. createRequestBody
 * writes both flags into requestBody, and call then serialises it as UTF-8 JSON. The reply reaches
 * the constructor's listener through a BelralioV7JsonHttpResponseHandler tagged with TAG.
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

public class UserUpdateOptinsPutApi {
    /**
     * Not reset between calls, but both keys are rewritten each time, so reuse cannot leave stale
     * opt-in values.
     */
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserUpdateOptinsPutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserUpdateOptinsPutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    /**
     * Both flags are primitives, so both keys are always present. Arguments come partner first,
     * then belralio, the reverse of UserCreatePostApi.
     */
    public void createRequestBody(boolean optinPartner, boolean optinBelralio) throws JSONException, UnsupportedEncodingException {
        this.requestBody.put("is_optin_partner", optinPartner);
        this.requestBody.put("is_optin_belralio", optinBelralio);
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserUpdateOptinsPutApi.TAG;

        String apiServiceEndpointFinal = "/users/me/optins";
        // Sends whatever requestBody holds. If createRequestBody was skipped, that is {}.
        BelralioV7ApiClient.put(apiServiceEndpointFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserUpdateOptinsPutApi.class.getSimpleName();
}
