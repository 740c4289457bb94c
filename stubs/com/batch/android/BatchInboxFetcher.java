/*
 * Stand-in for com.batch.android.BatchInboxFetcher of the Batch SDK (not served by any registry
 * here): pages through the local inbox (Batch.Inbox), PAGE_SIZE notifications at a time, and marks
 * notifications read or deleted. Results are posted to the main thread, as a network answer would
 * be.
 */
package com.batch.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BatchInboxFetcher {

    private static final int PAGE_SIZE = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The pages fetched so far, deleted notifications included. */
    private final List<BatchInboxNotificationContent> fetched = new ArrayList<>();

    BatchInboxFetcher() { }

    public interface OnNewNotificationsFetchedListener {
        void onFetchSuccess(List<BatchInboxNotificationContent> notifications, boolean hasMorePages, boolean isResponseFresh);

        void onFetchFailure(String error);
    }

    public interface OnNextPageFetchedListener {
        void onFetchSuccess(List<BatchInboxNotificationContent> notifications, boolean hasMorePages);

        void onFetchFailure(String error);
    }

    public void fetchNewNotifications(OnNewNotificationsFetchedListener listener) {
        fetched.clear();
        List<BatchInboxNotificationContent> page = nextPage();
        boolean hasMore = hasMore();
        mainHandler.post(() -> listener.onFetchSuccess(page, hasMore, true));
    }

    public void fetchNextPage(OnNextPageFetchedListener listener) {
        List<BatchInboxNotificationContent> page = nextPage();
        boolean hasMore = hasMore();
        mainHandler.post(() -> listener.onFetchSuccess(page, hasMore));
    }

    /** A new list of the fetched notifications that are not deleted. */
    public List<BatchInboxNotificationContent> getFetchedNotifications() {
        List<BatchInboxNotificationContent> list = new ArrayList<>();
        for (BatchInboxNotificationContent notification : fetched) {
            if (!notification.deleted) {
                list.add(notification);
            }
        }
        return list;
    }

    public boolean hasMore() {
        List<BatchInboxNotificationContent> all = Batch.Inbox.notifications;
        for (int i = firstNotFetched(); i < all.size(); i++) {
            if (!all.get(i).deleted) {
                return true;
            }
        }
        return false;
    }

    public void markAsRead(BatchInboxNotificationContent notification) {
        notification.unread = false;
    }

    public void markAllAsRead() {
        for (BatchInboxNotificationContent notification : Batch.Inbox.notifications) {
            notification.unread = false;
        }
    }

    public void markAsDeleted(BatchInboxNotificationContent notification) {
        notification.deleted = true;
    }

    private List<BatchInboxNotificationContent> nextPage() {
        List<BatchInboxNotificationContent> all = Batch.Inbox.notifications;
        List<BatchInboxNotificationContent> page = new ArrayList<>();
        for (int i = firstNotFetched(); i < all.size() && page.size() < PAGE_SIZE; i++) {
            if (!all.get(i).deleted) {
                page.add(all.get(i));
            }
        }
        fetched.addAll(page);
        return page;
    }

    /** Index in the inbox just after the last fetched notification (the inbox is newest first). */
    private int firstNotFetched() {
        if (fetched.isEmpty()) {
            return 0;
        }
        return Batch.Inbox.notifications.indexOf(fetched.get(fetched.size() - 1)) + 1;
    }
}
