package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCardDetailUpsertPutApi {
    /**
     * The tag is the fully qualified class name, which is what the listener receives.
     */
    public final String TAG = this.getClass().getName();

    /**
     *  Variables
     */
    public JSONObject requestBody = new JSONObject();
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public DeviceCardDetailUpsertPutApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceCardDetailUpsertPutApi(Fragment listener) { apiListener = (ApiV7ListenerInterface) listener; }


    /**
     * Request body params:
     * - old and new card's store number
     * @param oldIdentifier
     * @param newIdentifier
     * @throws JSONException
     */
    public void createRequestBody(String oldIdentifier, String newIdentifier) throws JSONException {
        // identifier names the stored number and updated_identifier holds its replacement, for
        // example "123" renamed to "456".
        requestBody.put("identifier", oldIdentifier);
        requestBody.put("updated_identifier", newIdentifier);
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + requestBody);
    }

    /**
     * Request body params:
     * - card's store information
     * @param card
     * @throws JSONException
     */
    public void createRequestBody(MyCard card) throws JSONException {
        // Both overloads write to the same requestBody, so the later call's identifier overwrites
        // the earlier one.
        requestBody.put("identifier", card.getCardNumber());
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + requestBody);
    }

    /**
     * Call Device Card Detail Upsert Put Api:
     * - ARG: Application Context, Shared Preferences, CardUuid
     * @param applicationContext
     * @param sharedPreferences
     * @param cardUuid
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences, String cardUuid) throws JSONException, UnsupportedEncodingException {

        // For example, device "d1" and uuid "u1" give "/devices/d1/cards/u1/device-card-details".
        String url = "/devices/:device_identifier/cards/:card_id/device-card-details"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""))
                .replace(":card_id", cardUuid);

        BelralioV7ApiClient.put(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
