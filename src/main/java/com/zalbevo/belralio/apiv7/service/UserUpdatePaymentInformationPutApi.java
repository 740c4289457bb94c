/*
 * Saves payment details with an authenticated PUT to /users/me/payment-information.
 * createRequestBody turns empty strings into null before putting them into requestBody. call then
 * sends that object as UTF-8 JSON, and the constructor's listener gets the reply through a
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

public class UserUpdatePaymentInformationPutApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserUpdatePaymentInformationPutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserUpdatePaymentInformationPutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String paypalEmail, String iban, String bic) throws JSONException, UnsupportedEncodingException {
        // Empty values are sent as null
        this.requestBody.put("paypal_email", paypalEmail.equals("") ? null : paypalEmail);
        // equals throws NullPointerException on a null argument, so all three inputs must be
        // non-null. Android's org.json removes a key put with null, so iban "" leaves no iban key
        // in the body at all.
        this.requestBody.put("iban", iban.equals("") ? null : iban);
        this.requestBody.put("bic", bic.equals("") ? null : bic);
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserUpdatePaymentInformationPutApi.TAG;

        String apiServiceEndpointFinal = "/users/me/payment-information";
        // The body is read at call time, so createRequestBody must run first or the PUT carries
        // {}.
        BelralioV7ApiClient.put(apiServiceEndpointFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserUpdatePaymentInformationPutApi.class.getSimpleName();
}
