/*
 * Callback for Batch inbox notifications: one method receives the first fetched list, the other
 * each further page.
 */
package com.zalbevo.interfaces;

import com.batch.android.BatchInboxNotificationContent;

import java.util.List;

public interface OnBatchNotificationListener {
    void onNewBatchNotificationsFetched(List<BatchInboxNotificationContent> listOfNotification);
    void onNextPageFetched(List<BatchInboxNotificationContent> listOfNotification);
}
