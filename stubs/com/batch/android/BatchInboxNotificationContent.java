/*
 * Stand-in for com.batch.android.BatchInboxNotificationContent of the Batch SDK (not served by any
 * registry here): one inbox notification with its read and deleted state.
 */
package com.batch.android;

import java.util.Date;

public class BatchInboxNotificationContent {

    private final String title;
    private final String body;
    private final Date date;
    private final BatchPushPayload pushPayload;
    boolean unread = true;
    boolean deleted = false;

    BatchInboxNotificationContent(String title, String body, Date date, BatchPushPayload pushPayload) {
        this.title = title;
        this.body = body;
        this.date = date;
        this.pushPayload = pushPayload;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getDate() {
        return date;
    }

    public BatchPushPayload getPushPayload() {
        return pushPayload;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
