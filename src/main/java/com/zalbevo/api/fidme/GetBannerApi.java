/*
 * Starts a banner request and routes its JSON result back to the activity or fragment that created
 * it, tagged "GetBannerApi".
 */
package com.zalbevo.api.fidme;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;

public class GetBannerApi {
    public static final String TAG = "GetBannerApi";

    private final com.zalbevo.api.listener.ApiListenerInterface apiListener;

    /**
     * The host must implement the api.listener ApiListenerInterface; otherwise this cast throws
     * ClassCastException.
     */
    public GetBannerApi(Activity activity) {
        this.apiListener = (com.zalbevo.api.listener.ApiListenerInterface) activity;
    }

    public GetBannerApi(Fragment fragment) {
        this.apiListener = (com.zalbevo.api.listener.ApiListenerInterface) fragment;
    }

    public void call(RequestParams params, Context context) throws JSONException {

        FidmeApiClient.get(params, new FidmeJsonHttpResponseHandler(this.apiListener, TAG), context, false);
    }
}
