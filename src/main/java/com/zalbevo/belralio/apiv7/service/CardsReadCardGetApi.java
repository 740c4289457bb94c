/*
 * Fetches one card with a GET whose path carries both the card id and the device id read from
 * shared preferences. It reports through a BelralioV7JsonHttpResponseHandler tagged with TAG.
 */
package com.zalbevo.belralio.apiv7.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CardsReadCardGetApi {
    public final static String TAG = "CardsReadCardGetApi";

    /**
     * Variable
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Context" as parameter
     * @param listener
     */
    public CardsReadCardGetApi(Context listener) {
        // Throws ClassCastException unless the given context implements ApiV7ListenerInterface.
        apiListener = (ApiV7ListenerInterface) listener;
    }

    /**
     * Call Read Card Get:
     * - ARG: application Context, shared preferences and card's id
     * @param applicationContext
     * @param cardId
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences, String cardId) throws JSONException, UnsupportedEncodingException {
        // The device id is substituted first. For example, device_id "d1" and cardId "42" give
        // "/cards/42/d1". With no stored device_id the path ends in "/cards/42/", and a null
        // cardId makes replace throw NullPointerException.
        String url = "/cards/:card_id/:device_identifier"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""))
                .replace(":card_id", cardId);
        BelralioV7ApiClient.get(url, new RequestParams(), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
