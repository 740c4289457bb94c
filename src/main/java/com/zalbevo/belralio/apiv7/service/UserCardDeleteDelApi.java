/*
 * Deletes one user card through an authenticated DELETE to /user-cards/<id>. call builds the path
 * from the given id and sends requestBody as a UTF-8 body. The reply goes to a
 * BelralioV7JsonHttpResponseHandler holding the constructor's listener and TAG.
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

public class UserCardDeleteDelApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserCardDeleteDelApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserCardDeleteDelApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String firstName, String lastName, String identifier, String comment) throws JSONException, UnsupportedEncodingException {
        // Logs requestBody as it stands; this method puts no keys into it.
        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + this.requestBody);
    }

    public void call(Context context, String userCardId, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCardDeleteDelApi.TAG;
        String apiServiceEndpointFinal = "/user-cards/:user_card_id";
        // A userCardId of "7" gives "/user-cards/7". A null id makes replace throw
        // NullPointerException.
        apiServiceEndpointFinal = apiServiceEndpointFinal.replace(":user_card_id", userCardId);
        BelralioV7ApiClient.delete(apiServiceEndpointFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    /**
     * The literal matches what getSimpleName would return for this class, so the handler gets the
     * same kind of short tag as most sibling classes.
     */
    public static final String TAG = "UserCardDeleteDelApi";
}
