package com.zalbevo.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.config.ConstantsApiV7;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;
import com.zalbevo.config.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Refreshes the access token with the OAuth refresh_token grant. The refresh token is the one of
 * the stored auth state. The new access token and its expiry time go to prefs "userData"
 * ("access_token", "time_expired_token" in ms), the auth state is updated, and the activity, which
 * must implement BelralioSecurityDelegate, receives the token.
 */
public class BelralioSecurity implements ApiV7ListenerInterface {

    private final Activity activity;
    private final BelralioSecurityDelegate delegate;
    private TokenRequest refreshRequest;

    public BelralioSecurity(Activity activity) {
        this.activity = activity;
        this.delegate = (BelralioSecurityDelegate) activity;
    }

    /**
     * Throws IllegalStateException when the stored auth state has no refresh token. The tag is
     * handed to the response handler.
     */
    public void refreshToken(String tag) {
        AuthState authState = AuthStateManager.getInstance(activity).getCurrentAuthState();
        refreshRequest = authState.createTokenRefreshRequest();

        RequestParams params = new RequestParams();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshRequest.refreshToken);
        params.put("client_id", ConstantsApiV7.NEW_CLIENT_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(activity, ConstantsApiV7.API_V7_TOKEN_URI, params, new BelralioV7JsonHttpResponseHandler(this, tag));
    }

    @Override
    public void onApiV7Success(JSONObject responsePayload, String tag) {
        String accessToken = responsePayload.optString("access_token");
        long expiresIn = responsePayload.optLong("expires_in");

        SharedPreferences.Editor editor = activity.getSharedPreferences("userData", 0).edit();
        editor.putString("access_token", accessToken);
        editor.putLong("time_expired_token", new Date().getTime() + expiresIn * 1000);
        editor.apply();

        // The server may send a new refresh token, so the stored auth state is updated too.
        try {
            TokenResponse tokenResponse = new TokenResponse.Builder(refreshRequest)
                    .fromResponseJson(responsePayload)
                    .build();
            AuthStateManager.getInstance(activity).updateCurrentState(tokenResponse, null);
        } catch (JSONException e) {
            LogUtils.debug(tag, "Token response not stored in auth state : " + e.getMessage());
        }

        delegate.onRetrieveAccessToken(accessToken);
    }

    @Override
    public void onApiV7Failure(JSONObject errorPayload, String tag) {
        LogUtils.debug(tag, "Refresh token failed : " + errorPayload);
    }
}
