/*
 * Fetches the signed-in user with an authenticated GET to /users/me and no query parameters. The
 * reply goes to a BelralioV7JsonHttpResponseHandler built with the constructor's listener and TAG.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserGetMeGetApi {
    private final ApiV7ListenerInterface apiListener;

    public UserGetMeGetApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
    }
    public UserGetMeGetApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserGetMeGetApi.TAG;

        String apiServiceEndpoitFinal = "/users/me";
        // The flag is always true, so callers must supply a usable access token.
        BelralioV7ApiClient.get(apiServiceEndpoitFinal, new RequestParams(), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    /**
     * The package-qualified name, not the short one, is what the handler receives.
     */
    public static final String TAG = UserGetMeGetApi.class.getName();
}
