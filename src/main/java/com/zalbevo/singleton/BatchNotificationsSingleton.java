/*
 * Wraps one process-wide Batch inbox fetcher. initializeFetcher must run before the fetch, paging,
 * unread and markAllAsRead calls, which use the fetcher without a null check; only markAsRead and
 * markAsDelete check it. Results of both fetches reach an OnBatchNotificationListener, and
 * failures arrive as empty lists, so callers handle one path. getFetchedNotifications reads the
 * fetcher's accumulated list, which isThereNewNotification scans for unread entries.
 */
package com.zalbevo.singleton;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.Batch;
import com.batch.android.BatchInboxFetcher;
import com.batch.android.BatchInboxNotificationContent;
import com.zalbevo.config.LogUtils;
import com.zalbevo.interfaces.OnBatchNotificationListener;

import java.util.ArrayList;
import java.util.List;

public class BatchNotificationsSingleton {

    private static final String TAG = "BatchNotificationsLog";
    /**
     * volatile lets getInstance's double-checked locking publish a fully constructed instance to
     * other threads.
     */
    private static volatile BatchNotificationsSingleton _instance;
    private BatchInboxFetcher inboxFetcher;
    /**
     * Reassigned from the fetcher on each getFetchedNotifications call.
     */
    private List<BatchInboxNotificationContent> fetchedNotificationList = null;

    private BatchNotificationsSingleton() { }


    /**
     * The second null check inside the lock stops two threads that both passed the outer check
     * from creating two instances.
     */
    public final static BatchNotificationsSingleton getInstance(){
        if(_instance == null){
            synchronized(BatchNotificationsSingleton.class) {
                if(_instance == null) {
                    _instance = new BatchNotificationsSingleton();
                }
            }
        }
        return _instance;
    }

    /**
     * Replaces any earlier fetcher, so later calls act on the one built from this context.
     */
    public void initializeFetcher(Context context){
        inboxFetcher = Batch.Inbox.getFetcher(context);
    }

    public void fetchNewNotifications(final OnBatchNotificationListener listener){

        LogUtils.debug(TAG , "fetchNewNotifications");
        // On success the first page goes straight to the listener; a null listener simply drops
        // the result.
        inboxFetcher.fetchNewNotifications(new BatchInboxFetcher.OnNewNotificationsFetchedListener() {
            @Override
            public void onFetchSuccess(@NonNull List<BatchInboxNotificationContent> notifications, boolean hasMorePages, boolean isResponseFresh) {
                LogUtils.debug(TAG , "onFetchSuccess");
                LogUtils.debug(TAG , "list.size : "+notifications.size());
                if(listener != null)
                    listener.onNewBatchNotificationsFetched(notifications);
            }

            @Override
            public void onFetchFailure(String error) {
                LogUtils.debug(TAG, "onFetchFailure : "+error);
                // A failure is reported as an empty list, which callers see the same way as an
                // inbox with nothing new.
                if(listener != null)
                    listener.onNewBatchNotificationsFetched(new ArrayList<BatchInboxNotificationContent>());
            }
        });

    }

    /**
     * Returns true at the first unread entry; an empty list gives false.
     */
    public boolean isThereNewNotification(){
        List<BatchInboxNotificationContent> fetchedNotifications = getFetchedNotifications();
        for(int i = 0 ; i < fetchedNotifications.size() ; i++){
            if(fetchedNotifications.get(i).isUnread())
                return true;
        }
        return false;
    }

    public List<BatchInboxNotificationContent> getFetchedNotifications(){
        fetchedNotificationList = inboxFetcher.getFetchedNotifications();
        for (int i = 0 ; i < fetchedNotificationList.size() ; i++){
            fetchedNotificationList.get(i).isDeleted();
        }
        return fetchedNotificationList;
    }

    /**
     * Does nothing if initializeFetcher has not run yet.
     */
    public void markAsRead(BatchInboxNotificationContent notification){
        if(inboxFetcher != null) {
            inboxFetcher.markAsRead(notification);
        }
    }

    public void markAsDelete(BatchInboxNotificationContent notification){
        if(inboxFetcher != null) {
            inboxFetcher.markAsDeleted(notification);
        }
    }

    /**
     * Mark as read all the notifications
     */
    public void markAllAsRead(){
        inboxFetcher.markAllAsRead();
    }

    /**
     * Tells whether fetchNextPage can return more, according to the fetcher's paging state.
     */
    public boolean hasMoreAvailable(){
        return inboxFetcher.hasMore();
    }

    public void fetchNextPage(final OnBatchNotificationListener listener){
        inboxFetcher.fetchNextPage(new BatchInboxFetcher.OnNextPageFetchedListener() {
            @Override
            public void onFetchSuccess(@NonNull List<BatchInboxNotificationContent> notifications, boolean hasMorePages) {
                // The listener must be non-null here. On failure it receives an empty list.
                listener.onNextPageFetched(notifications);
            }

            @Override
            public void onFetchFailure(String error) {
                LogUtils.debug(TAG, "onNextPageFetchFailure : "+error);
                listener.onNextPageFetched(new ArrayList<BatchInboxNotificationContent>());
            }
        });

    }

}
