/*
 * Builds the main screen from local counts: it reads the saved card and deal numbers from
 * DataSource once, puts them on two tabs, and passes the same numbers and the TabLayout to
 * HomePageAdapter. The pager and the tabs are linked both ways, and the drawer list drives the
 * same pager. Banners come from GetBannerApi, whose success fills a horizontal FidmeBannerAdapter
 * and whose failure hides the row. Each resume fetches inbox notifications to show or hide the
 * dot. The static tabs field is shared with the static count and blink methods, which do nothing
 * while it is null.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.BatchInboxNotificationContent;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.zalbevo.adapter.CustomDrawerAdapter;
import com.zalbevo.adapter.FidmeBannerAdapter;
import com.zalbevo.adapter.HomePageAdapter;
import com.zalbevo.api.fidme.GetBannerApi;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.config.Constant;
import com.zalbevo.config.NotificationPushHelper;
import com.zalbevo.config.RateAppHelper;
import com.zalbevo.config.Utils;
import com.zalbevo.interfaces.OnBatchNotificationListener;
import com.zalbevo.modele.view.leftDrawerItem;
import com.zalbevo.override.CustomViewPager;
import com.zalbevo.singleton.BatchNotificationsSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the cards tab (0) and the deals tab (1) in a pager, the left drawer, the banner row
 * and the inbox button. The tabs are kept in a static field so that the fragments and adapters can
 * refresh their counts through the static methods.
 */
public class HomePageActivity extends AppCompatActivity implements ApiListenerInterface {

    /**
     * Written in onCreate and cleared in onDestroy; static methods called from elsewhere read it,
     * so it may belong to whichever instance ran onCreate last.
     */
    private static TabLayout tabs;

    private HackyDrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CustomViewPager mViewPager;
    private RecyclerView recyclerViewFidmeBanner;
    private TextView batchNotificationListBullet;
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_homepage);
        // The "userData" file holds id_user and the mustBlink flag; changeNumbersCards opens the
        // same file, and a missing id_user counts as user 0.
        settings = getSharedPreferences("userData", Context.MODE_PRIVATE);
        DataSource dataSource = new DataSource(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_2018);

        mDrawerLayout = (HackyDrawerLayout) findViewById(R.id.drawer_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.myViewPagerHomePage);
        tabs = (TabLayout) findViewById(R.id.tabs);
        recyclerViewFidmeBanner = (RecyclerView) findViewById(R.id.recycler_view_fidme_banner);
        batchNotificationListBullet = (TextView) findViewById(R.id.batchNotificationListBullet);

        // These counts are read only here; later changes reach the tabs through changeNumbersCards
        // and changeNumbersDeals.
        int nbCards = dataSource.getNumberOfMyCards(settings.getInt("id_user", 0));
        int nbDeals = dataSource.getNumberOfMyDeals();
        boolean isFirstConnection = getIntent().getBooleanExtra("isFirstConnection", false);

        // Tab 0 holds the cards, tab 1 the deals, in the order HomePageAdapter builds its pages.
        Typeface font = Utils.getMontserratTypeface("Regular");
        tabs.addTab(Utils.createTab(getLayoutInflater(), tabs, this, R.string.my_belralio, nbCards, font));
        tabs.addTab(Utils.createTab(getLayoutInflater(), tabs, this, R.string.tips, nbDeals, font));
        mViewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), this, nbDeals, nbCards, isFirstConnection, tabs));
        // A swipe selects the matching tab, and the listener below moves the pager when a tab is
        // tapped; the override calls super first so that move still happens before the blink
        // check.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Opening the deals stops the blink that new deals started.
                if (tab.getPosition() == 1 && settings.getBoolean("mustBlink", false)) {
                    settings.edit().putBoolean("mustBlink", false).apply();
                    blinkFadeText(false);
                }
            }
        });

        // A new list is built from Constant.drawer_menu_list, so structural changes through the
        // adapter's list do not reach the shared constant.
        List<leftDrawerItem> dataList = new ArrayList<>(Constant.drawer_menu_list);
        ListView mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new CustomDrawerAdapter(this, R.layout.item_left_drawer, dataList, mDrawerLayout, mViewPager));
        // The toggle is also consulted in onOptionsItemSelected, which is how the home icon opens
        // and closes the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.my_belralio, R.string.my_belralio);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        ImageButton batchNotificationListImageButton = (ImageButton) findViewById(R.id.batchNotificationListImageButton);
        batchNotificationListImageButton.setOnClickListener(view ->
                startActivity(new Intent(HomePageActivity.this, BatchNotificationsActivity.class)));

        recyclerViewFidmeBanner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initializeFidmeBanner();

        // A deal list link, the drawer's tips item and a deal pushed to the user open the deals tab.
        if (getIntent().getBooleanExtra("showDealList", false)
                || getIntent().getIntExtra("bonplan", 0) == 1
                || getIntent().getIntExtra("deal_id_from_push", 0) != 0) {
            // The deal extras are checked first, so an intent carrying both showDealList and
            // getMyCards lands on the deals tab.
            mViewPager.setCurrentItem(1);
        } else if (getIntent().getBooleanExtra("getMyCards", false)) {
            mViewPager.setCurrentItem(0);
        }
        // The flag survives restarts in preferences, so the blink resumes at launch until the
        // deals tab is selected once.
        if (settings.getBoolean("mustBlink", false)) {
            blinkFadeText(true);
        }

        new RateAppHelper(this).process();
        new NotificationPushHelper(this).showNotificationPushDialogInfos("homepage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The fetcher is set up again on each resume before fetching; any exception is
            // recorded and the dot keeps its last state.
            BatchNotificationsSingleton.getInstance().initializeFetcher(this);
            // The dot answers from the notifications fetched, so it is set once the fetch is back.
            BatchNotificationsSingleton.getInstance().fetchNewNotifications(new OnBatchNotificationListener() {
                @Override
                public void onNewBatchNotificationsFetched(List<BatchInboxNotificationContent> listOfNotification) {
                    batchNotificationListBullet.setVisibility(
                            BatchNotificationsSingleton.getInstance().isThereNewNotification() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNextPageFetched(List<BatchInboxNotificationContent> listOfNotification) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // An older instance destroyed after a newer one has run onCreate finds a different
        // TabLayout here and leaves the field alone, so the newer screen keeps receiving count
        // updates.
        if (tabs == findViewById(R.id.tabs)) {
            tabs = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home icon tap; other items fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeFidmeBanner() {
        RequestParams params = new RequestParams();
        // The location id is sent as a fixed request parameter that selects which banners the API
        // returns.
        params.add("location_id", "b1a3d516-6d7d-41ae-86ad-c86d069b9648");
        try {
            // This activity is both the context and the listener, so the answer arrives in
            // onApiSuccess or onApiFailure; an exception thrown here is recorded and the row stays
            // without an adapter.
            new GetBannerApi(this).call(params, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onApiSuccess(JSONObject response, String tag) {
        try {
            // Each element of "items" becomes one banner in order, e.g. three objects give three
            // cells; an empty array gives an empty adapter, while a missing key or a non-object
            // element throws, is recorded, and leaves no adapter set.
            JSONArray items = response.getJSONArray("items");
            List<JSONObject> banners = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                banners.add(items.getJSONObject(i));
            }
            recyclerViewFidmeBanner.setAdapter(new FidmeBannerAdapter(this, this, banners));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onApiFailure(JSONObject errorResponse, String tag) {
        // The tag is not checked because the banner call is the only request this activity makes.
        recyclerViewFidmeBanner.setVisibility(View.GONE);
    }

    /**
     * Reads the number of saved cards of the current user again and shows it on the cards tab.
     */
    public static void changeNumbersCards() {
        if (tabs == null) {
            return;
        }
        Context context = tabs.getContext();
        SharedPreferences settings = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // The count is read again from the database rather than passed in, so it always matches
        // the stored cards of the current id_user.
        setTabNumber(0, new DataSource(context).getNumberOfMyCards(settings.getInt("id_user", 0)));
    }

    /**
     * Unlike cards, the caller supplies the deal count, so the tab shows whatever number it is
     * given.
     */
    public static void changeNumbersDeals(int nbDeals) {
        setTabNumber(1, nbDeals);
    }

    /**
     * Makes the deals tab's count fade in and out, or stops it.
     */
    public static void blinkFadeText(boolean blink) {
        if (tabs == null) {
            return;
        }
        // Relies on tab 1 having the custom view from Utils.createTab with a number view, as built
        // in onCreate.
        TextView number = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.number);
        if (blink) {
            // Alpha goes from 0 to 1 in 500 ms and back in reverse, so one full fade cycle takes 1
            // s and repeats until clearAnimation.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            number.startAnimation(animation);
        } else {
            number.clearAnimation();
        }
    }

    private static void setTabNumber(int position, int value) {
        if (tabs == null) {
            return;
        }
        // Position 0 is the cards tab and 1 the deals tab, in the order they were added in
        // onCreate.
        TextView number = (TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.number);
        number.setText(String.valueOf(value));
    }
}
