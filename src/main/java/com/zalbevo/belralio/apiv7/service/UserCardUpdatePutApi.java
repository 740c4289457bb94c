/*
 * Updates one user card with an authenticated PUT to /user-cards/<id>. createRequestBody fills
 * requestBody with the card fields. call then serialises it as UTF-8 JSON after putting the id
 * into the path, so it must come second. The constructor's listener receives the reply through a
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

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardUpdatePutApi {
    /**
     * Not cleared between uses, so one instance reused for two updates keeps keys from the first
     * unless they are overwritten.
     */
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserCardUpdatePutApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserCardUpdatePutApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String firstName, String lastName, String identifier, String comment, @Nullable String customName, @Nullable String customBarcodeType) throws JSONException, UnsupportedEncodingException {
        this.requestBody.put("first_name", firstName);
        this.requestBody.put("last_name", lastName);
        this.requestBody.put("identifier", identifier);
        this.requestBody.put("comment", comment);
        // With Android's org.json, putting null removes the key, so a null customName or
        // customBarcodeType is omitted from the PUT rather than sent as JSON null.
        this.requestBody.put("custom_name", customName);
        this.requestBody.put("custom_barcode_type", customBarcodeType);
        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + this.requestBody);
    }

    public void call(Context context, String userCardId, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCardUpdatePutApi.TAG;

        String apiServiceEndpoitFinal = "/user-cards/:user_card_id";
        // A userCardId of "abc" gives "/user-cards/abc". A null id throws NullPointerException
        // here.
        apiServiceEndpoitFinal = apiServiceEndpoitFinal.replace(":user_card_id",userCardId);
        BelralioV7ApiClient.put(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserCardUpdatePutApi.class.getSimpleName();
}
