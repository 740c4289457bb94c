/*
 * Sends a GET to /cards with query parameters built up beforehand. createRequestBody must run
 * before call for updated_at to be included. The caller supplies the response handler, so results
 * go wherever that handler sends them.
 */
package com.zalbevo.belralio.apiv7.service;

import android.content.Context;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CardsGetApi {
    public final static String TAG = "CardsGetApi";

    /**
     *  Variables
     */
    public RequestParams requestParams = new RequestParams();
    private final Context apiListener;

    /**
     * Constructor with "Context" as parameter
     * @param listener
     */
    public CardsGetApi(Context listener) {
        apiListener = listener;
    }

    /**
     * Request params:
     * - Card's update date
     * @param cardUpdateDate
     * @throws JSONException
     */
    public void createRequestBody(String cardUpdateDate) throws JSONException {
        requestParams.put("updated_at", cardUpdateDate);
        LogUtils.debug("BELRALIO_V7_WS", "GET requestParams : " + requestParams);
    }

    /**
     *  Get call GET_CARDS:
     * - ARG: Context param
     * @param applicationContext
     * @param belralioV7JsonHttpResponseHandler
     */
    public void call(Context applicationContext, JsonHttpResponseHandler belralioV7JsonHttpResponseHandler) throws JSONException, UnsupportedEncodingException {
        // Sends whatever requestParams holds at this moment, including anything added to the
        // public field after createRequestBody. Passes false and an empty string where the
        // cashback calls pass true and an OAuth token.
        BelralioV7ApiClient.getSync("/cards", requestParams, belralioV7JsonHttpResponseHandler, applicationContext, false, "");
    }
}
