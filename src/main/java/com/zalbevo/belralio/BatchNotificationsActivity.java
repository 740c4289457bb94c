/*
 * Shows the notification inbox held by BatchNotificationsSingleton in a list, with pull-to-refresh
 * and page-by-page loading. One listener, created in onCreate and reused for every request,
 * receives both first-page and next-page results. A first page rebuilds the list view from the
 * singleton's fetched notifications, and a next page is appended to the current list. The fetcher
 * must be initialized on the singleton before the first fetch. Scrolling near the end asks for
 * another page only while the singleton reports more available.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.batch.android.BatchInboxNotificationContent;
import com.zalbevo.adapter.BatchNotificationListAdapter;
import com.zalbevo.config.LogUtils;
import com.zalbevo.belralio.listener.EndlessRecyclerViewOnScrollListener;
import com.zalbevo.interfaces.OnBatchNotificationListener;
import com.zalbevo.singleton.BatchNotificationsSingleton;
import com.zalbevo.ui.WrapContentLinearLayoutManager;
import com.belralio.novactive.R;

import java.util.List;

public class BatchNotificationsActivity extends AppCompatActivity {
    private static final String TAG = "BatchNotifications";

    private RecyclerView batchNotificationRecyclerView;
    private ConstraintLayout recyclerviewContainer;
    private ProgressBar loadingProgressBar;
    private RelativeLayout adContainer;
    private ProgressBar loadMoreBatchNotificationProgressBar;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    private BatchNotificationListAdapter batchNotificationListAdapter;
    private List<BatchInboxNotificationContent> batchNotificationList;
    /**
     * Shared by the first fetch, pull-to-refresh and pagination, so every result goes through the
     * same two handlers.
     */
    private OnBatchNotificationListener onBatchNotificationListener;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_notifications);

        activity = this;

        bindView();
        initialisationActionBar();

        onBatchNotificationListener = new OnBatchNotificationListener() {
            @Override
            public void onNewBatchNotificationsFetched(List<BatchInboxNotificationContent> batchInboxNotificationContents) {
                LogUtils.debug(TAG + "Log", "onNewBatchNotificationsFetched");
                // The list is taken from the singleton rather than from the callback's argument.
                batchNotificationList = BatchNotificationsSingleton.getInstance().getFetchedNotifications();
                // Each fresh fetch rebuilds the layout manager, adapter and scroll listener, and
                // hides the first-load spinner.
                initializeRecyclerView();
                mySwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNextPageFetched(List<BatchInboxNotificationContent> newBatchNotificationList) {
                // Appends to the list set by the last fresh fetch; onNewBatchNotificationsFetched
                // must have run first, or batchNotificationList and the adapter are still null.
                batchNotificationList.addAll(newBatchNotificationList);
                batchNotificationListAdapter.setData(batchNotificationList);
                batchNotificationListAdapter.notifyDataSetChanged();
                // Hides the bar shown by loadMoreBatchNotificationIfAvailable now that the page
                // has arrived.
                loadMoreBatchNotificationProgressBar.setVisibility(View.GONE);
                mySwipeRefreshLayout.setRefreshing(false);
            }
        };
        // The fetcher is set up with this activity before the first fetch is requested.
        BatchNotificationsSingleton.getInstance().initializeFetcher(this);
        BatchNotificationsSingleton.getInstance().fetchNewNotifications(onBatchNotificationListener);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull starts again from the first page, which rebuilds the whole list.
                        BatchNotificationsSingleton.getInstance().fetchNewNotifications(onBatchNotificationListener);
                    }
                }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.batch_notifications, menu);
        // Returning true shows the menu that holds the mark-all-as-read action.
        return true;
    }

    private void initialisationActionBar() {
        Toolbar toolbar = findViewById(com.k.basemanager.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void bindView() {
        batchNotificationRecyclerView = findViewById(R.id.batchNotificationRecyclerView);
        recyclerviewContainer = findViewById(R.id.recyclerviewContainer);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        adContainer = findViewById(R.id.adContainer);
        loadMoreBatchNotificationProgressBar = findViewById(R.id.loadMoreBatchNotificationProgressBar);
        mySwipeRefreshLayout = findViewById(R.id.batchNotificationSwipeRefreshLayout);
    }

    private void initializeRecyclerView() {
        // layout manager
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        batchNotificationRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);

        // adapter
        batchNotificationListAdapter = new BatchNotificationListAdapter(this, batchNotificationList);

        batchNotificationRecyclerView.setAdapter(batchNotificationListAdapter);

        // pagination
        batchNotificationRecyclerView.clearOnScrollListeners();
        batchNotificationRecyclerView.addOnScrollListener(new EndlessRecyclerViewOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreBatchNotificationIfAvailable();
            }
        });

        // The container is revealed and the spinner hidden only here, so both keep their layout
        // state until the first page arrives.
        recyclerviewContainer.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    private void loadMoreBatchNotificationIfAvailable() {
        // When the singleton reports no further page, nothing is requested and no progress bar is
        // shown.
        if(BatchNotificationsSingleton.getInstance().hasMoreAvailable()) {
            loadMoreBatchNotificationProgressBar.setVisibility(View.VISIBLE);
            BatchNotificationsSingleton.getInstance().fetchNextPage(onBatchNotificationListener);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch(item.getItemId()) {
            case R.id.actionMarkAllAsRead:
                BatchNotificationsSingleton.getInstance().markAllAsRead();
                // The adapter is null until the first page has arrived; in that case only the
                // singleton is updated.
                if (batchNotificationListAdapter != null) {
                    batchNotificationListAdapter.setData(BatchNotificationsSingleton.getInstance().getFetchedNotifications());
                }
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
