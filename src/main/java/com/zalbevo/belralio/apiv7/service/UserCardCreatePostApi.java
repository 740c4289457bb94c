/*
 * Creates a user card tied to an existing card through an authenticated POST. createRequestBody
 * puts the name, identifier and comment into requestBody. call substitutes the card id into the
 * path and sends that object as UTF-8 JSON, with the reply routed to the constructor's listener
 * through a BelralioV7JsonHttpResponseHandler.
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

public class UserCardCreatePostApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserCardCreatePostApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserCardCreatePostApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String firstName, String lastName, String identifier, String comment) throws JSONException, UnsupportedEncodingException {
        this.requestBody.put("first_name", firstName);
        this.requestBody.put("last_name", lastName);
        this.requestBody.put("identifier", identifier);
        this.requestBody.put("comment", comment);
        // The same object is logged and later sent, so any value passed here appears in the debug
        // log.
        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + this.requestBody);
    }

    public void call(Context context, String cardId, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCardCreatePostApi.TAG;
        String apiServiceEndpointFinal = "/users/me/cards/:card_id/user-cards";
        // String.replace swaps every literal ":card_id", so cardId "42" gives
        // "/users/me/cards/42/user-cards". A null cardId makes replace throw NullPointerException.
        apiServiceEndpointFinal = apiServiceEndpointFinal.replace(":card_id", cardId);
        BelralioV7ApiClient.post(apiServiceEndpointFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserCardCreatePostApi.class.getSimpleName();
}
