/*
 * Callback contract through which API responses reach their caller, labelled by tag.
 */
package com.zalbevo.belralio.apiv7.listener;

import org.json.JSONObject;

public interface ApiV7ListenerInterface {

    void onApiV7Success(JSONObject responsePayload, String tag);

    void onApiV7Failure(JSONObject errorPayload, String tag);
}
