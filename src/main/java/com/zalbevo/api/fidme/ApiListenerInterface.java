/*
 * Callback pair that receives a request's JSON success or error body with its tag.
 */
package com.zalbevo.api.fidme;

import org.json.JSONObject;

public interface ApiListenerInterface {
    void onApiSuccess(JSONObject jsonContent, String tag);

    void onApiFailure(JSONObject errorResponse, String tag);
}
