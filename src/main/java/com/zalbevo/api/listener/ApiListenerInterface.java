/*
 * Callbacks that receive a JSON API reply and the tag of its request.
 */
package com.zalbevo.api.listener;

import org.json.JSONObject;

public interface ApiListenerInterface {
    void onApiSuccess(JSONObject jsonObject, String tag);
    void onApiFailure(JSONObject jsonObject, String tag);
}
