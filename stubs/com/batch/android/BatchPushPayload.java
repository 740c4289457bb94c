/*
 * Stand-in for com.batch.android.BatchPushPayload of the Batch SDK (not served by any registry
 * here): the deeplink and big picture URL a notification carries.
 */
package com.batch.android;

import android.content.Context;

public class BatchPushPayload {

    private final String deeplink;
    private final String bigPictureURL;

    BatchPushPayload(String deeplink, String bigPictureURL) {
        this.deeplink = deeplink;
        this.bigPictureURL = bigPictureURL;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getBigPictureURL(Context context) {
        return bigPictureURL;
    }
}
