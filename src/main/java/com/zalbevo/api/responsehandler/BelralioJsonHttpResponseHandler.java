/*
 * Adapts the async HTTP client's JSON callbacks to ApiListenerInterface and logs each overridden
 * outcome under BELRALIO_WS. Only JSON object bodies reach the listener. A success calls
 * onApiSuccess and a failure calls onApiFailure, each with the tag given at construction, so one
 * listener can tell several requests apart. Plain-text and JSON array outcomes are only logged.
 */
package com.zalbevo.api.responsehandler;

import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.config.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classe à étendre pour la gestion des réponses d'un appel Belralio API
 */

public class BelralioJsonHttpResponseHandler extends JsonHttpResponseHandler {

    /**
     * May be null. Every forwarding call checks it first, so with a null listener the handler only
     * logs.
     */
    private ApiListenerInterface apiListener;
    private String TAG;

    public BelralioJsonHttpResponseHandler(ApiListenerInterface apiListener, String TAG) {
        this.apiListener = apiListener;
        this.TAG = TAG;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtils.debugLong("BELRALIO_WS", "Success, responseString : " + responseString);
        // Delegates to the parent after logging, so the parent's handling of a plain-text body
        // still runs.
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtils.debugLong("BELRALIO_WS", "Success, response : " + response);

        if(apiListener != null){
            apiListener.onApiSuccess(response, TAG);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {
        // A JSON array response is not forwarded, so the listener hears nothing for it.
        LogUtils.debugLong("BELRALIO_WS", "Success 2, timeline : " + timeline);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // This failure variant and the JSONArray one only log. onApiFailure is called only from
        // the JSONObject variant below.
        super.onFailure(statusCode, headers, responseString, throwable);
        LogUtils.debug("BELRALIO_WS", "Fail, throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_WS", "Fail, responseString : " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtils.debug("BELRALIO_WS", "Fail 2 , throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_WS", "Fail 2 , errorResponse : " + errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtils.debug("BELRALIO_WS", "Fail 3 , throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_WS", "Fail 3 , errorResponse : " + errorResponse);
        LogUtils.debug("BELRALIO_WS", "apiListener: " + apiListener);
        LogUtils.debug("BELRALIO_WS", "tag: " + TAG);
        if(apiListener != null){
            apiListener.onApiFailure(errorResponse, TAG);
        }
    }
}
