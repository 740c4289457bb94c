/*
 * Registers a new account with an unauthenticated POST to /users. createRequestBody puts a fixed
 * type plus the login, password and two opt-in flags into requestBody, then logs a masked copy.
 * call sends requestBody as UTF-8 JSON with no token, and the reply goes to the constructor's
 * listener through a BelralioV7JsonHttpResponseHandler tagged with TAG.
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

public class UserCreatePostApi {
    public JSONObject requestBody;

    private final ApiV7ListenerInterface apiListener;

    public UserCreatePostApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
        this.requestBody = new JSONObject();
    }

    public UserCreatePostApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
        this.requestBody = new JSONObject();
    }

    public void createRequestBody(String login, String password, Boolean isOptinBelralio, Boolean isOptinPartner) throws JSONException {
        this.requestBody.put("type", "internal");
        this.requestBody.put("login", login);
        this.requestBody.put("password", password);
        this.requestBody.put("is_optin_belralio", isOptinBelralio);
        // The flags are boxed Booleans, and with Android's org.json a null value removes the key,
        // so a null opt-in is left out of the body rather than sent as false.
        this.requestBody.put("is_optin_partner", isOptinPartner);

        // Log a copy with the password masked
        JSONObject loggedBody = new JSONObject(this.requestBody.toString());
        // The toString round trip above builds a separate object, so the masking touches only the
        // logged copy and requestBody still holds the real password for call.
        if (loggedBody.has("password")) {
            loggedBody.put("password", "***");
        }
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + loggedBody);
    }

    public void call(Context mContext) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCreatePostApi.TAG;

        String apiServiceEndpoitFinal = "/users";
        // The flag is false and the token is empty, so this request carries no credentials.
        BelralioV7ApiClient.post(apiServiceEndpoitFinal, new StringEntity(this.requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), mContext, false, "");
    }

    /**
     * getName gives the package-qualified class name, unlike the getSimpleName tags used by some
     * sibling classes.
     */
    public static final String TAG = UserCreatePostApi.class.getName();
}
