/*
 * Sends requests to the v7 API with the android-async-http library, creating a new client per call
 * so headers never carry over between requests. Each method turns the relative path into a full
 * URL with getAbsoluteUrl, adds either the API key header or a Bearer token depending on
 * isAuthenticated, then hands the request and its handler to the client. Responses arrive only
 * through the handler callbacks. getSync is the blocking variant: its callbacks run on the calling
 * thread before it returns.
 */
package com.zalbevo.belralio.apiv7.client;

import android.content.Context;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.config.ConstantsApiV7;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

public class BelralioV7ApiClient {

    /**
     * access_token is only read when isAuthenticated is true; requestParams are sent as the query
     * string.
     */
    public static void get(String url, RequestParams requestParams, AsyncHttpResponseHandler asyncHttpResponseHandler, Context context, boolean isAuthenticated, String access_token) {
        LogUtils.debug("BELRALIO_V7_WS", "GET url called : " + getAbsoluteUrl(url) + " requestParams: " + requestParams);

        AsyncHttpClient client = new AsyncHttpClient();
        if (!isAuthenticated)
            setAnonymousHeader(client);
        else {
            setAuthenticatedHeader(client, access_token);
        }
        // Passing the Context ties the request to it, so the library can cancel requests by that
        // Context.
        client.get(context, getAbsoluteUrl(url), requestParams, asyncHttpResponseHandler);
    }

    public static void getSync(String url, RequestParams requestParams, JsonHttpResponseHandler jsonHttpResponseHandler, Context context, boolean isAuthenticated, String access_token) {
        LogUtils.debug("BELRALIO_V7_WS", "GET url called : " + getAbsoluteUrl(url) + " requestParams: " + requestParams);

        AsyncHttpClient client = new SyncHttpClient();
        // 60000 ms is 60 seconds; since this call blocks, a silent server can hold the calling
        // thread this long.
        client.setTimeout(60000);
        if (!isAuthenticated)
            setAnonymousHeader(client);
        else {
            setAuthenticatedHeader(client, access_token);
        }
        client.get(context, getAbsoluteUrl(url), requestParams, jsonHttpResponseHandler);
    }


    private static void setAuthenticatedHeader(AsyncHttpClient client, String access_token){
        LogUtils.debug("BELRALIO_V7_WS", "AuthenticatedHeader with bearer");
        // The token is concatenated as is, so a null token yields the header value "Bearer null".
        client.addHeader("Authorization", "Bearer " + access_token);
    }

    private static void setAnonymousHeader(AsyncHttpClient client){
        LogUtils.debug("BELRALIO_V7_WS", "AnonymousHeader with client_id");
        client.addHeader("X-Auth-Token", ConstantsApiV7.NEW_API_KEY);
    }

    public static void post(String url, StringEntity params, AsyncHttpResponseHandler asyncHttpResponseHandler,Context context, boolean isAuthenticated, String access_token) {
        LogUtils.debug("BELRALIO_V7_WS", "POST url called : " + getAbsoluteUrl(url));

        AsyncHttpClient client = new AsyncHttpClient();
        setHeader(isAuthenticated, client,access_token);
        // The entity is sent as the raw body with Content-Type application/json, so the caller
        // must have serialized the JSON into the StringEntity.
        client.post(context, getAbsoluteUrl(url), params, "application/json", asyncHttpResponseHandler);
    }

    public static void postFormData(String url, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler,Context context, boolean isAuthenticated, String access_token) {
        LogUtils.debug("BELRALIO_V7_WS", "POST url called : " + getAbsoluteUrl(url));

        AsyncHttpClient client = new AsyncHttpClient();
        setHeader(isAuthenticated, client, access_token);
        // Unlike post, the RequestParams are encoded by the library as a form body instead of a
        // JSON string.
        client.post(context, getAbsoluteUrl(url), params, asyncHttpResponseHandler);
    }

    public static void put(String url, StringEntity params, AsyncHttpResponseHandler asyncHttpResponseHandler,Context context, boolean isAuthenticated, String access_token) throws UnsupportedEncodingException {
        LogUtils.debug("BELRALIO_V7_WS", "PUT url called : " + getAbsoluteUrl(url));

        AsyncHttpClient client = new AsyncHttpClient();
        setHeader(isAuthenticated, client, access_token);
        client.put(context, getAbsoluteUrl(url), params, "application/json", asyncHttpResponseHandler);
    }

    public static void delete(String url, StringEntity params, AsyncHttpResponseHandler asyncHttpResponseHandler,Context context, boolean isAuthenticated, String access_token) {
        LogUtils.debug("BELRALIO_V7_WS", "DELETE url called : " + getAbsoluteUrl(url));

        AsyncHttpClient client = new AsyncHttpClient();
        // Added before setHeader, so an authenticated delete carries both the API key and the
        // Bearer token, and an anonymous one gets X-Auth-Token added twice.
        client.addHeader("X-Auth-Token", ConstantsApiV7.NEW_API_KEY);
        setHeader(isAuthenticated, client,access_token);
        client.delete(context, getAbsoluteUrl(url), params, "application/json", asyncHttpResponseHandler);
    }

    private static String getAbsoluteUrl(String url) {
        return ConstantsApiV7.NEW_API_BASE_URL + url;
    }

    private static void setHeader(boolean isAuthenticated, AsyncHttpClient client, String access_token) {
        if (!isAuthenticated)
            setAnonymousHeader(client);
        else {
            setAuthenticatedHeader(client, access_token);
        }
    }
}
