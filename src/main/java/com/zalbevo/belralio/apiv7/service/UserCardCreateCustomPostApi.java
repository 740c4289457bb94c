/*
 * Posts a user card with custom fields to /users/me/user-cards. createRequestBody writes the
 * fields into requestBody. call then sends that object as a UTF-8 JSON body over an authenticated
 * POST, so the two must be called in that order. The reply reaches the constructor's listener
 * through a BelralioV7JsonHttpResponseHandler tagged with TAG.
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

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardCreateCustomPostApi {
    /**
     * Public and kept across calls, so a second createRequestBody overwrites keys rather than
     * starting a fresh object.
     */
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    /**
     * The activity must implement ApiV7ListenerInterface, or the cast throws ClassCastException.
     */
    public UserCardCreateCustomPostApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserCardCreateCustomPostApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String firstName, String lastName, String identifier, String comment, @Nullable String customName, @Nullable String customBarcodeType) throws JSONException, UnsupportedEncodingException {
        this.requestBody.put("first_name", firstName);
        this.requestBody.put("last_name", lastName);
        this.requestBody.put("identifier", identifier);
        this.requestBody.put("comment", comment);
        // Android's org.json removes a key when it is put with null, so a null customName or
        // customBarcodeType leaves that key out of the body entirely.
        this.requestBody.put("custom_name", customName);
        this.requestBody.put("custom_barcode_type", customBarcodeType);
        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + this.requestBody);
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCardCreateCustomPostApi.TAG;
        String apiServiceEndpoitFinal = "/users/me/user-cards";
        // Reads requestBody at call time. If createRequestBody was not called first, the body sent
        // is {}.
        BelralioV7ApiClient.post(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserCardCreateCustomPostApi.class.getSimpleName();
}
