/*
 * Adapts the library's JSON response callbacks to an ApiListenerInterface and passes the caller's
 * tag back, so one listener can tell requests apart. Only a JSON object body reaches the listener,
 * through onApiSuccess or onApiFailure. String and array bodies, on success or failure, are only
 * logged.
 */
package com.zalbevo.api.fidme;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class FidmeJsonHttpResponseHandler extends JsonHttpResponseHandler {
    /**
     * Typed with the ApiListenerInterface from the api.listener package, not the one declared
     * beside this class.
     */
    private com.zalbevo.api.listener.ApiListenerInterface apiListener;
    private String tag;

    public FidmeJsonHttpResponseHandler(com.zalbevo.api.listener.ApiListenerInterface apiListener, String tag) {
        super();
        Log.d("FIDME_WS", "class : " + apiListener.getClass());
        this.apiListener = apiListener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("FIDME_WS", "Success, responseString : " + responseString);
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override // Get Json (Json array)
    public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {
        Log.d("FIDME_WS", "Success 2, timeline : " + timeline);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("FIDME_WS", "Success, response : " + response);
        if (this.apiListener != null) {
            this.apiListener.onApiSuccess(response, tag);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Plain-text failure bodies, such as an HTML error page, are only logged and never
        // reported to the listener.
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d("FIDME_WS", "Fail, throwable : " + throwable.getMessage());
        Log.d("FIDME_WS", "Fail, responseString : " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d("FIDME_WS", "Fail 2 , throwable : " + throwable.getMessage());
        Log.d("FIDME_WS", "Fail 2 , errorResponse : " + errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d("FIDME_WS", "Fail 3 , throwable : " + throwable.getMessage());
        Log.d("FIDME_WS", "Fail 3 , errorResponse : " + errorResponse);

        Log.d("FIDME_WS", "apiListener: " + this.apiListener);
        Log.d("FIDME_WS", "tag: " + tag);
        if (this.apiListener != null)
            this.apiListener.onApiFailure(errorResponse, tag);

    }
}
