/*
 * Requests a password reset with a PUT to /users/reset-password. createRequestBody stores the
 * email in requestBody, and call sends that object as UTF-8 JSON. The reply reaches the
 * constructor's listener through a BelralioV7JsonHttpResponseHandler tagged with TAG.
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

public class UserResetPasswordPutApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserResetPasswordPutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserResetPasswordPutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String email) throws JSONException {
        // Android's org.json drops the key for a null email, so the body would then be {}.
        this.requestBody.put("email", email);

        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context mContext) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserResetPasswordPutApi.TAG;

        String apiServiceEndpoitFinal = "/users/reset-password";
        // Sent with the flag false and an empty token, so no session is needed before calling.
        BelralioV7ApiClient.put(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), mContext, false, "");
    }

    public static final String TAG = UserResetPasswordPutApi.class.getName();
}
