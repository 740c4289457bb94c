/*
 * Uploads a proof file for one cashback as multipart form data. createRequestBody attaches the
 * file under "proof", then call posts the accumulated parameters with the caller's OAuth token.
 * The JSON object outcome goes to the Activity or Fragment listener.
 */
package com.zalbevo.belralio.apiv7.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.apiv7.client.BelralioV7ApiClient;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.responsehandler.BelralioV7JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CashbackSendProofPostApi {
    public final static String TAG = "CashbackSendProofPostApi";

    /**
     *  Variables
     */
    public RequestParams requestBody = new RequestParams();
    /**
     * Set once by either constructor; the cast there throws ClassCastException when the Activity
     * or Fragment does not implement ApiV7ListenerInterface.
     */
    private final ApiV7ListenerInterface apiListener;

    /**
     * Constructor with "Activity" as parameter
     * @param listener
     */
    public CashbackSendProofPostApi(Activity listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Constructor with "Fragment" as parameter
     * @param listener
     */
    public CashbackSendProofPostApi(Fragment listener){ apiListener = (ApiV7ListenerInterface) listener; }

    /**
     * Request body params:
     * - Photo file
     * @param fileProof
     * @throws JSONException
     */
    public void createRequestBody(File fileProof) throws JSONException, FileNotFoundException {
        // The library's put for a File throws FileNotFoundException when the file does not exist,
        // so a bad path fails here rather than during the upload.
        requestBody.put("proof", fileProof);

        LogUtils.debug("BELRALIO_V7_WS", "POST requestBody : " + requestBody);
    }

    /**
     * Call Cashback POST:
     * @param applicationContext
     * @param cashBackId
     */
    public void call(Context applicationContext, String cashBackId, String oauthToken) throws JSONException, UnsupportedEncodingException {
        // Build the URI with the cashback id
        String URI = "/cashback/:cashback_id/cashback-proofs".replace(":cashback_id", cashBackId);

        // For example, cashBackId "77" posts to "/cashback/77/cashback-proofs". Without a prior
        // createRequestBody the form is sent empty.
        BelralioV7ApiClient.postFormData(URI, requestBody, new BelralioV7JsonHttpResponseHandler(apiListener, TAG), applicationContext, true, oauthToken);
    }
}
