/*
 * Stand-in for com.batch.android.Config of the Batch SDK (not served by any registry here): holds
 * the API key handed to Batch.setConfig.
 */
package com.batch.android;

public class Config {

    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
