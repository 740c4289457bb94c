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

public class DeviceCardDetailDeletePutApi {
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
    public DeviceCardDetailDeletePutApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public DeviceCardDetailDeletePutApi(Fragment listener) { apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Request body params:
     * - store's card number informations
     * @param card
     * @throws JSONException
     */
    public void createRequestBody(MyCard card) throws JSONException {
        // The card number is the identifier; a null number removes the key and "{}" is sent. A
        // null card throws NullPointerException.
        requestBody.put("identifier", card.getCardNumber());
        LogUtils.debug("BELRALIO_V7_WS", "PUT requestBody : " + requestBody);
    }

    /**
     * Call Device Card Detail Delete Put:
     * - ARG: Application Context, Shared Preferences, store's uuid card
     * @param applicationContext
     * @param sharedPreferences
     * @param cardUuid
     */
    public void call(Context applicationContext, SharedPreferences sharedPreferences, String cardUuid) throws JSONException, UnsupportedEncodingException {

        // For example, device "d1" and uuid "u1" give
        // "/devices/d1/cards/u1/device-card-details/delete".
        String url = "/devices/:device_identifier/cards/:card_id/device-card-details/delete"
                .replace(":device_identifier", sharedPreferences.getString("device_id", ""))
                .replace(":card_id", cardUuid);

        // The removal is sent as a PUT to the delete path, with the identifier in the body.
        BelralioV7ApiClient.put(url, new StringEntity(requestBody.toString(), "UTF-8"), new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, false, "");
    }
}
