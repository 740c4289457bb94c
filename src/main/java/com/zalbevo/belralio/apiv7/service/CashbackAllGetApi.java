/*
 * Fetches the current user's cashback list with a GET that carries the caller's OAuth token. It
 * hands the JSON object result, or a JSON object error, to the Activity or Fragment given at
 * construction.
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

public class CashbackAllGetApi {
    /**
     * Passed to the handler as the tag that listeners receive with each callback.
     */
    public final static String TAG = "CashbackCreatePostApi";


    /**
     * Variable
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public CashbackAllGetApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public CashbackAllGetApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Call Cashback GET:
     * - ARG: Application contexte
     * @param applicationContext
     */
    public void call(Context applicationContext, String oauthToken) throws JSONException, UnsupportedEncodingException {
        String URI = "/users/me/cashback";

        // Unlike the device calls, this passes true together with oauthToken. Either constructor
        // has already thrown ClassCastException if the listener does not implement
        // ApiV7ListenerInterface.
        BelralioV7ApiClient.get(URI, new RequestParams(), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, true, oauthToken);
    }
}
