/*
 * Sends a GET to /users/me/user-cards with an empty parameter set and the authenticated flag set.
 * The JSON reply goes to a BelralioV7JsonHttpResponseHandler built with the listener taken from
 * the constructor and this class's TAG.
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

public class UserCardAllGetApi {
    private final ApiV7ListenerInterface apiListener;

    public UserCardAllGetApi(Fragment fragment) {
        this.apiListener = (ApiV7ListenerInterface)fragment;
    }
    public UserCardAllGetApi(Activity activity) {
        this.apiListener = (ApiV7ListenerInterface)activity;
    }

    public void call(Context context, String accessToken) throws JSONException, UnsupportedEncodingException {
        String apiUrl = UserCardAllGetApi.TAG;

        String apiServiceEndpoitFinal = "/users/me/user-cards";
        // The flag is always true here, so the caller's access token is the only input that
        // varies.
        BelralioV7ApiClient.get(apiServiceEndpoitFinal, new RequestParams(), new BelralioV7JsonHttpResponseHandler(this.apiListener, apiUrl), context, true, accessToken);
    }

    public static final String TAG = UserCardAllGetApi.class.getSimpleName();
}
