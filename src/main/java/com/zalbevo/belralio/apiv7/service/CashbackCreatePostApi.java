package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds a new handler, so the tag and listener travel with it and not with shared
 * state.
 */
public class CashbackCreatePostApi {
    public final static String TAG = "CashbackCreatePostApi";

    /**
     *  Variables
     */
    public JSONObject requestBody = new JSONObject();
    /**
     * createRequestBody must run before call(); otherwise "{}" is posted.
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public CashbackCreatePostApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public CashbackCreatePostApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Request body params:
     * - Store's deal's payment_method
     * - Store's deal's payment_information
     * - Store's deal's barcode
     * @param paymetMethod
     * @param paymentInformation
     * @param barecode
     * @throws JSONException
     */
    public void createRequestBody(String paymetMethod, String paymentInformation, String barecode) throws JSONException {
        // org.json drops a key whose value is null, so a null argument leaves that field out of
        // the body.
        requestBody.put("payment_method", paymetMethod);
        requestBody.put("payment_information", paymentInformation);
        requestBody.put("barcode", barecode);
        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + requestBody);
    }

    /**
     * Call Cashback POST:
     * - ARG: Application contexte + store's deal's belralio_id
     * @param applicationContext
     * @param storeDealBelralioId
     */
    public void call(Context applicationContext, String storeDealBelralioId, String oauthToken) throws JSONException, UnsupportedEncodingException {
        // Build the URI with the deal's belralio_id
        String URI = "/users/me/deals/:deal_id/cashback".replace(":deal_id", storeDealBelralioId);

        // For example, deal id "7" posts to "/users/me/deals/7/cashback". The JSON is sent as a
        // UTF-8 string entity.
        BelralioV7ApiClient.post(URI, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, true, oauthToken);
    }
}
