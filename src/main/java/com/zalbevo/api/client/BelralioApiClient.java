/*
 * Sends GET and POST calls to one fixed HTTPS host, joining each relative path to the base
 * address. Every call goes through a single shared asynchronous client. Before each request,
 * setHeader reads the "userData" preferences and rewrites the client's headers: bearer token,
 * device id, locale, app version and client credentials. Because the client is static, those
 * headers persist into every later request, so each send must be preceded by setHeader.
 */
package com.zalbevo.api.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.google.firebase.installations.FirebaseInstallations;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

public class BelralioApiClient {
    /**
     * Shared by all callers, so a header set here stays until it is changed and is sent with
     * whatever request runs next.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends a GET request (with auth header if isAuth == true).
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, Context context, boolean isAuth) {

        LogUtils.debug("BELRALIO_WS", "GET url called : " + getAbsoluteUrl(url));

        SharedPreferences preferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        setHeader(preferences, isAuth, context);
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Sends a POST request (with auth header if isAuth == true).
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, Context context, boolean isAuth) {
        LogUtils.debug("BELRALIO_WS", "POST url called : " + getAbsoluteUrl(url));
        LogUtils.debug("BELRALIO_WS", "POST params : " + params.toString());
        SharedPreferences preferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        setHeader(preferences, isAuth, context);

        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Sends a POST request with a ByteArrayEntity (json), used to send an array.
     */
    public static void post(String url, ByteArrayEntity entity, AsyncHttpResponseHandler responseHandler, Context context) {
        LogUtils.debug("BELRALIO_WS", "POST url called : " + getAbsoluteUrl(url));
        LogUtils.debug("BELRALIO_WS", "POST params : " + entity);
        SharedPreferences preferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // isAuth is false here, so the Authorization header is removed only when no token is
        // stored; otherwise it stays as an earlier call left it.
        setHeader(preferences, false, context);
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        client.post(context, getAbsoluteUrl(url), entity, "application/json", responseHandler);
    }

    /**
     * Returns the stored device id, or "no_device" when none exists yet. In that case it also
     * starts an asynchronous Firebase Installations lookup that saves the id, so only later calls
     * send the real value.
     */
    public static String getXDevice(SharedPreferences preferences) {
        String id = preferences.getString("device_id", "no_device");
        if (id.equals("no_device")) {
            SharedPreferences.Editor editor = preferences.edit();
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(result -> {
                editor.putString("device_id", result);
                editor.apply();
            });
        }
        return id;
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return "https://www.loyalty-cards.example" + relativeUrl;
    }

    private static void setHeader(SharedPreferences preferences, boolean isAuth, Context context) {

        // A token counts as present when it differs from the "No token" default. With isAuth false
        // and a token stored, neither branch runs and the previous Authorization header is kept.
        if (isAuth && !preferences.getString("access_token", "No token").equals("No token"))
            client.addHeader("Authorization",
                    "Bearer " + preferences.getString("access_token", "No token"));
        else if (preferences.getString("access_token", "No token").equals("No token"))
            client.removeHeader("Authorization");

        client.addHeader("X-Device", getXDevice(preferences));
        client.addHeader("X-Locale", preferences.getString("locale", "fr"));
        client.addHeader("X-Version", Utils.getAppVersion(context));

        client.addHeader("X-Client-Id", "YOUR_CLIENT_ID");
        client.addHeader("X-Client-Secret", "YOUR_CLIENT_SECRET");
    }
}
