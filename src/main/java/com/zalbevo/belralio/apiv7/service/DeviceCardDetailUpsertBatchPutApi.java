package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCardDetailUpsertBatchPutApi {
    /**
     * The tag is the fully qualified class name, which is what the listener receives.
     */
    public final String TAG = this.getClass().getName();

    /**
     *  Variables
     */
    public JSONArray requestBody = new JSONArray();
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public DeviceCardDetailUpsertBatchPutApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceCardDetailUpsertBatchPutApi(Fragment listener) { apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Request body params:
     * - MyCard's informations
     * @param mDataSource
     * @throws JSONException
     */
    public void createRequestBody(DataSource mDataSource) throws JSONException {
        // Get all card store's information
        List<MyCard> listMyCard = mDataSource.getAllMyCardForDeviceApi();

        // Loop on store's card information, keeping only cards with a uuid
        for (MyCard card : listMyCard) {

            // Only cards with a non-empty uuid are sent, because the uuid fills card_id; with
            // none, "[]" is sent.
            if(card.getCardUuid() != null && !card.getCardUuid().equals("")) {
                // Create a subRequestBody with the card's uuid and number
                JSONObject subRequestBody = new JSONObject();
                subRequestBody.put("card_id", card.getCardUuid());
                // Each entry looks like {"card_id":"u1","identifier":"123"}; a null card number
                // leaves out identifier for that entry only.
                subRequestBody.put("identifier", card.getCardNumber());

                // Then add it to requestBody
                requestBody.put(subRequestBody);
            }
        }
        // requestBody is never cleared, so a second createRequestBody appends the cards again.
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + requestBody);
    }

    /**
     * Call Device Card Detail Upsert Put:
     * - ARG: Application Context, Shared Preferences
     * @param applicationContext
     * @param sharedPreferences
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences) throws JSONException, UnsupportedEncodingException {

        // For example, device "d1" gives "/devices/d1/device-card-details/batch".
        String url = "/devices/:device_identifier/device-card-details/batch"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""));

        BelralioV7ApiClient.put(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
