package com.zalbevo.belralio.apiv7.responsehandler;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only a JSON object body reaches the listener on success; array and text bodies are logged. A
 * failure always reaches it, with null when its body is not a JSON object.
 */
public class BelralioV7JsonHttpResponseHandler extends JsonHttpResponseHandler {
    private final ApiV7ListenerInterface apiListener;
    private final String tag;

    public BelralioV7JsonHttpResponseHandler(ApiV7ListenerInterface listener, String tag) {
        super();
        this.apiListener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtils.debug("BELRALIO_V7_WS", "Success, responseString : " + responseString);
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtils.debug("BELRALIO_V7_WS", "Success, response : " + response);
        // The listener may be null; the response is then only logged.
        if (apiListener != null) {
            apiListener.onApiV7Success(response, tag);
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {
        LogUtils.debug("BELRALIO_V7_WS", "Success 2, timeline : " + timeline);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        LogUtils.debug("BELRALIO_V7_WS", "Fail, throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_V7_WS", "Fail, responseString : " + responseString);
        if (apiListener != null) {
            apiListener.onApiV7Failure(null, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtils.debug("BELRALIO_V7_WS", "Fail 2 , throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_V7_WS", "Fail 2 , errorResponse : " + errorResponse);
        if (apiListener != null) {
            apiListener.onApiV7Failure(null, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtils.debug("BELRALIO_V7_WS", "Fail 3 , throwable : " + throwable.getMessage());
        LogUtils.debug("BELRALIO_V7_WS", "Fail 3 , errorResponse : " + errorResponse);
        LogUtils.debug("BELRALIO_V7_WS", "apiListener: " + apiListener);
        LogUtils.debug("BELRALIO_V7_WS", "tag: " + tag);

        if (apiListener != null) {
            apiListener.onApiV7Failure(errorResponse, tag);
        }

    }
}
