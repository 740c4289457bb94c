/*
 * Updates the signed-in user's profile with an authenticated PUT to /users/me. createRequestBody
 * writes thirteen fields into requestBody, and call sends that object as UTF-8 JSON. The two must
 * run in that order. The reply goes to the constructor's listener through a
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

public class UserUpdateMePutApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserUpdateMePutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserUpdateMePutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String gender, String firstName, String lastName, String birthday, String address, String additionalAddress, String zipCode, String city, String country, String locale, String phoneNumber, boolean optinPartner, boolean optinBelralio) throws JSONException, UnsupportedEncodingException {
        // The string fields go in unchanged. With Android's org.json a null string removes its
        // key, so a null argument leaves that field out rather than clearing it.
        this.requestBody.put("gender", gender);
        this.requestBody.put("first_name", firstName);
        this.requestBody.put("last_name", lastName);
        this.requestBody.put("birthday", birthday);
        this.requestBody.put("address", address);
        // This key is camelCase while the others use underscores, and the body carries it exactly
        // as written.
        this.requestBody.put("additionalAddress", additionalAddress);
        this.requestBody.put("zip_code", zipCode);
        this.requestBody.put("city", city);
        this.requestBody.put("country", country);
        this.requestBody.put("locale", locale);
        this.requestBody.put("phone_number", phoneNumber);
        // Argument order is partner, then belralio, the reverse of
        // UserCreatePostApi.createRequestBody.
        this.requestBody.put("is_optin_partner", optinPartner);
        // Primitive booleans, so both opt-in keys are always present.
        this.requestBody.put("is_optin_belralio", optinBelralio);
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + this.requestBody);
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserUpdateMePutApi.TAG;

        String apiServiceEndpoitFinal = "/users/me";
        BelralioV7ApiClient.put(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    /**
     * getName yields the package-qualified class name as the handler tag.
     */
    public static final String TAG = UserUpdateMePutApi.class.getName();
}
