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

public class DeviceAddCardsPutApi {
    /**
     * getName() gives the fully qualified class name, so listeners see the package prefix, not a
     * short tag.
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
    public DeviceAddCardsPutApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceAddCardsPutApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Request body params:
     * - store's informations
     * @param sharedPreferences
     * @param mDataSource
     * @throws JSONException
     */
    public void createRequestBody(SharedPreferences sharedPreferences, DataSource mDataSource) throws JSONException {
            // Get all card store's information
            List<MyCard> listMyCard = mDataSource.getAllMyCardForDeviceApi();

            // Loop on store's card information, keeping only cards with a uuid
            for (MyCard card : listMyCard) {

                // Cards with a null or empty uuid are skipped; if every card is skipped, "[]" is
                // sent.
                if(card.getCardUuid() != null && !card.getCardUuid().equals("")) {
                    // Create a subRequestBody with the card's uuid
                    JSONObject subRequestBody = new JSONObject();
                    // Each entry looks like {"card_id":"u1"}. Calling createRequestBody twice
                    // appends the same cards again.
                    subRequestBody.put("card_id", card.getCardUuid());

                    // Then add it to requestBody
                    requestBody.put(subRequestBody);
                }
            }
            LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + requestBody);
    }

    /**
     * Call Device Add Cards Put:
     * - ARG: application Context, shared preferences
     * @param applicationContext
     * @param sharedPreferences
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences) throws JSONException, UnsupportedEncodingException {

        // For example, device "d1" gives "/devices/d1/cards/batch".
        String url = "/devices/:device_identifier/cards/batch"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""));

        BelralioV7ApiClient.put(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
