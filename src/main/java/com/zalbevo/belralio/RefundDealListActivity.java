/*
 * Shows the user's refund (cashback) deals as a list grouped by state. On every resume it either
 * syncs with the remote cashback API, when a connection exists and a user is logged in, or goes
 * straight to the local database. The API result comes back through onApiV7Success or
 * onApiV7Failure. The offline path, a handled success and a handled failure each end in
 * executeLoadingTask. That task reads all refund deals from DataSource on a background thread,
 * dismisses the progress dialog opened in onCreate and passes the list to initListeDealSign, which
 * builds sectioned rows for the adapter. A sync writes deals and refund records into DataSource
 * before that read, so the list shows the merged server state.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalbevo.adapter.CardLineNameAdapter;
import com.zalbevo.adapter.MyDealLineSignAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.CashbackAllGetApi;
import com.zalbevo.modele.view.DealItem;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundDealListActivity extends AppCompatActivity implements ApiV7ListenerInterface {
    Activity activity;
    Context mContext;
    Utils utils;
    ListView refundDealList;
    /**
     * Written by loadRefundList.doInBackground and read by its onPostExecute; holds the last list
     * read from the database.
     */
    List<DealItem> dealListSign;
    DataSource dataSource;
    TextView textviewNoRefund;

    private MyDealLineSignAdapter adapterSign = null;

    /**
     * Flat display order mixing CardLineNameAdapter.Section headers with DealItem rows; rebuilt
     * from scratch on each non-empty load.
     */
    private List<CardLineNameAdapter.Row> rows;
    /**
     * Created and shown in initializeView and dismissed by loadRefundList.onPostExecute, so it
     * covers the first sync or load.
     */
    MaterialDialog checkProcessDialog = null;
    private JsonHttpResponseHandler responseHandler;
    /**
     * Static, so it is shared by every instance of this activity and reassigned by each onCreate.
     */
    static SharedPreferences settings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refund_deal_list);

        initializeVars();

        initializeView();
        initialisationActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both checks must pass before the API is called; otherwise only refunds already stored
        // locally are shown. This runs on every resume, so coming back to the screen syncs again.
        if (Utils.haveInternetConnection() && utils.currentUserIsLogged(mContext)) {
            doCashbackGetAllApi();
        } else {
            executeLoadingTask();
        }
    }


    private void initializeVars() {
        activity = this;
        mContext = this;
        dataSource = new DataSource(this);
        utils = new Utils(this);
        // Mode 0 is Context.MODE_PRIVATE.
        settings = activity.getSharedPreferences("userData", 0);
    }

    private void initializeView() {
        refundDealList = findViewById(R.id.refund_deal_list);
        textviewNoRefund = findViewById(R.id.textView_no_refund);

        // Indeterminate progress shown at once, before any data is requested, so it is visible
        // during the sync and the local read.
        checkProcessDialog = new MaterialDialog.Builder(activity)
                .content(R.string.dialog_load_refund_title)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .widgetColorRes(R.color.button_purple)
                .show();
    }

    // initialisation de list des deals
    public void initListeDealSign(List<DealItem> listeDeal) {
        // With no deals, the empty-state text replaces the list and the previous adapter is left
        // as it was.
        if (listeDeal.size() == 0) {
            textviewNoRefund.setVisibility(View.VISIBLE);
            refundDealList.setVisibility(View.GONE);
        } else {
            textviewNoRefund.setVisibility(View.GONE);
            refundDealList.setVisibility(View.VISIBLE);
            rows = new ArrayList<>();
            // A header is added before each deal whose state differs from the previous deal's, so
            // grouping depends on the list arriving ordered by state. For example, states
            // accepted, accepted, refused give five rows: Section(accepted), deal, deal,
            // Section(refused), deal. A state that reappears later gets a second header.
            String lastState = "";
            for (DealItem it : listeDeal) {
                if (!lastState.equals(it.getState())) {
                    rows.add(new CardLineNameAdapter.Section(Utils.getRefundStringSectionByState(it.getState(), activity)));
                    lastState = it.getState();
                }
                rows.add(it);
            }
            adapterSign = new MyDealLineSignAdapter(mContext, rows, activity);

            refundDealList.setAdapter(adapterSign);

            // Removes the list separators between rows.
            refundDealList.setDivider(null);
            refundDealList.setDividerHeight(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initialisationActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        final LayoutInflater LayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View customView = LayoutInflater.inflate(R.layout.action_bar_layout_text, null);
        TextView textview_title_page = customView.findViewById(R.id.textview_title_page);
        textview_title_page.setText(R.string.refund_deal_list_title);
        // The font is loaded from assets on every call; setTextSize(20) is in scaled pixels.
        textview_title_page.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf"));
        textview_title_page.setTextSize(20);
        actionBar.setCustomView(customView);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * Mirrors one cashback entry from the server locally. It first inserts its deal when no deal
     * with that API id is stored, then inserts a refund record when none exists for the cashback
     * id. Missing "deal", "id", "name", "created_at", "updated_at" or "ends_at" keys throw
     * JSONException to the caller.
     */
    private void insertDealIfNotExistAnymoreAndRefundDeal(JSONObject object, JSONObject jsonObjectState) throws JSONException {
        JSONObject jsonObjectDeal = object.getJSONObject("deal");
        if (!dataSource.checkIfDealExist(jsonObjectDeal.getString("id"))) {
            String couponUrlFallback = "";
            String couponUrlInterstitielFallback = "";
            String couponUrlCdn = "";
            String couponUrlInterstitielCdn = "";
            // Only "main" and "interstitial" images are read, and other types are ignored. When a
            // type appears more than once, the last entry's URLs win. A URL whose key is absent
            // stays empty.
            if (jsonObjectDeal.has("deal_images")) {
                JSONArray jsonArray = jsonObjectDeal.getJSONArray("deal_images");
                for (int i = 0; i < jsonArray.length(); i++) {
                    switch(jsonArray.getJSONObject(i).getString("type")){
                        case "main":
                            if (jsonArray.getJSONObject(i).getJSONObject("image").has("absolute_url"))
                                couponUrlFallback = jsonArray.getJSONObject(i).getJSONObject("image").getString("absolute_url");
                            if (jsonArray.getJSONObject(i).getJSONObject("image").has("cdn_url"))
                                couponUrlCdn = jsonArray.getJSONObject(i).getJSONObject("image").getString("cdn_url");
                            break;
                        case "interstitial":
                            if (jsonArray.getJSONObject(i).getJSONObject("image").has("absolute_url"))
                                couponUrlInterstitielFallback = jsonArray.getJSONObject(i).getJSONObject("image").getString("absolute_url");
                            if (jsonArray.getJSONObject(i).getJSONObject("image").has("cdn_url"))
                                couponUrlInterstitielCdn = jsonArray.getJSONObject(i).getJSONObject("image").getString("cdn_url");
                            break;
                    }
                }
            }
            // Absent optional keys fall back to empty strings, 0 or false. The one exception is
            // usage_limit_per_customer, which defaults to 1.
            dataSource.createDeal(
                    utils.getTimeStampFromWsDateV7(jsonObjectDeal.getString("created_at")),
                    utils.getTimeStampFromWsDateV7(jsonObjectDeal.getString("updated_at")),
                    jsonObjectDeal.getString("name"),
                    (jsonObjectDeal.has("image_path")) ? jsonObjectDeal.getString("image_path") : "",
                    0,
                    (jsonObjectDeal.has("description")) ? jsonObjectDeal.getString("description") : "",
                    (jsonObjectDeal.has("short_description")) ? jsonObjectDeal.getString("short_description") : "",
                    (jsonObjectDeal.has("barcode_code")) ? jsonObjectDeal.getString("barcode_code") : "",
                    (jsonObjectDeal.has("barcode_type")) ? jsonObjectDeal.getString("barcode_type") : "",
                    "",
                    utils.getTimeStampFromWsDateV7(jsonObjectDeal.getString("ends_at")),
                    (jsonObjectDeal.has("optional_description")) ? jsonObjectDeal.getString("optional_description") : "",
                    "",
                    couponUrlFallback,
                    "",
                    "",
                    0,
                    (jsonObjectDeal.has("canceled")) ? Utils.boolToIntStatic(jsonObjectDeal.getBoolean("canceled")) : 0,
                    (jsonObjectDeal.has("odr_disabled_scan")) ? Utils.boolToIntStatic(jsonObjectDeal.getBoolean("odr_disabled_scan")) : 0,
                    (jsonObjectDeal.has("odr_enabled")) ? Utils.boolToIntStatic(jsonObjectDeal.getBoolean("odr_enabled")) : 0,
                    (jsonObjectDeal.has("cashback_allowed_barcodes")) ? Utils.convertJSONArrayToString(jsonObjectDeal.getJSONArray("cashback_allowed_barcodes")) : "",
                    0,
                    (jsonObjectDeal.has("important") && jsonObjectDeal.getBoolean("important")),
                    (jsonObjectDeal.has("is_favorite")) ? Utils.boolToIntStatic(jsonObjectDeal.getBoolean("is_favorite")) : 0,
                    (jsonObjectDeal.has("usage_limit")) ? jsonObjectDeal.getInt("usage_limit") : 0,
                    (jsonObjectDeal.has("cashback_count")) ? jsonObjectDeal.getInt("cashback_count") : 0,
                    "",
                    "",
                    (jsonObjectDeal.has("is_adult_only") && jsonObjectDeal.getBoolean("is_adult_only")),
                    (jsonObjectDeal.has("usage_limit_per_customer")) ? jsonObjectDeal.getInt("usage_limit_per_customer") : 1,
                    couponUrlInterstitielFallback,
                    (jsonObjectDeal.has("cashback_value")) ? jsonObjectDeal.getDouble("cashback_value") : 0,
                    (jsonObjectDeal.has("cashback_type")) ? Utils.dealCashbackIsPercent(jsonObjectDeal.getString("cashback_type")) : 0,
                    jsonObjectDeal.getString("id"),
                    couponUrlCdn,
                    couponUrlInterstitielCdn,
                    (jsonObjectDeal.has("weight")) ? jsonObjectDeal.getInt("weight") : 0
            );
        }
        if (!dataSource.isRefundDealByRefunDealApiIdExist(object.getString("id"))) {

            // The server's "waiting_processing" code is stored as "accepted"; any other state code
            // is stored unchanged. The creation time is the local current time, not a server date.
            dataSource.createRefundDeal(object.getString("id"),
                    jsonObjectDeal.getString("id"),
                    utils.getCurrentTime(),
                    "",
                    "",
                    "",
                    0,
                    (jsonObjectState.getString("code").equals("waiting_processing"))?"accepted":jsonObjectState.getString("code"),
                    ""
            );
        }
    }

    /**
     * Obtains a fresh access token through AppAuth and then starts CashbackAllGetApi. The response
     * is delivered later to onApiV7Success or onApiV7Failure, with this activity as the listener.
     */
    private void doCashbackGetAllApi() {
        AuthStateManager authStateManager = AuthStateManager.getInstance(activity);
        final AuthorizationService authService = new AuthorizationService(activity);
        authStateManager.getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                // The service is only needed for this one token action, so it is released as soon
                // as the callback runs.
                authService.dispose();
                // An authorization error is only logged; the API call below still goes ahead with
                // whatever accessToken was delivered.
                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }
                // Persists the current auth state so tokens refreshed by
                // performActionWithFreshTokens are kept for later requests.
                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());
                CashbackAllGetApi apiV7CashbackCreatePost = new CashbackAllGetApi(activity);
                try {
                    apiV7CashbackCreatePost.call(activity, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onApiV7Success(JSONObject response, String idApi) {
        // Only responses tagged "CashbackCreatePostApi" are handled; any other idApi leaves the
        // dialog open and loads nothing.
        if (idApi.equals("CashbackCreatePostApi")) {
            handleCashbackGetAllApi(response);
        }
    }

    private void handleCashbackGetAllApi(JSONObject response) {
        try {
            if (response.getString("status").equals("success")) {
                // Cashback entries are processed only when status is "success"; any other status
                // skips straight to the local load.
                JSONArray cashback_datesArray = response.getJSONObject("data").getJSONArray("cashback");

                if (cashback_datesArray.length() != 0) {
                    for (int i = 0; i < cashback_datesArray.length(); i++) {
                        JSONObject object = cashback_datesArray.getJSONObject(i);

                        JSONArray cashback_state_historiesjsonArray = object.getJSONArray("cashback_state_histories");
                        // The last entry of cashback_state_histories is taken as the current
                        // state. An empty history makes get(-1) throw JSONException, which ends
                        // the loop.
                        JSONObject jsonObjectState = ((JSONObject) cashback_state_historiesjsonArray.get(cashback_state_historiesjsonArray.length()-1)).getJSONObject("cashback_state");

                        String idDeal = object.getJSONObject("deal").getString("id");
                        // A known cashback id has its state and hidden flag updated. Otherwise the
                        // stored refund matching the deal id is updated and given this cashback
                        // id.
                        if (dataSource.isRefundDealByRefunDealApiIdExist(object.getString("id"))) {
                            //we update the already refund deal
                            dataSource.updateRefundDealStateByIdRefundDeal(
                                    object.getString("id"),
                                    (jsonObjectState.getString("code").equals("waiting_processing"))?"accepted":jsonObjectState.getString("code"),
                                    object.getJSONObject("deal").getString("is_hidden")
                            );
                        } else {
                            //we check if refund deal id exist in cashback deal
                            dataSource.updateRefundDealStateByIdDeal(
                                    idDeal,
                                    object.getString("id"),
                                    (jsonObjectState.getString("code").equals("waiting_processing"))?"accepted":jsonObjectState.getString("code"),
                                    object.getJSONObject("deal").getString("is_hidden")
                            );
                        }
                        // Runs after the updates and checks the cashback id again before
                        // inserting, so it adds records only where neither update left one.
                        insertDealIfNotExistAnymoreAndRefundDeal(object, jsonObjectState);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Runs whatever the parse outcome, so the list always reflects what reached the database.
        executeLoadingTask();
    }

    @Override
    public void onApiV7Failure(JSONObject errorJson, String idApi) {
        // A failed sync still shows the refunds already stored locally.
        if (idApi.equals("CashbackCreatePostApi")) {
            executeLoadingTask();
        }
    }

    public void executeLoadingTask() {
        // An AsyncTask instance can execute only once, so every load creates a new one.
        new loadRefundList().execute();
    }

    // Async class for loading the cashbacked deal list
    private class loadRefundList extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The database read runs off the main thread, and its result is handed over through
            // the activity field.
            dealListSign = dataSource.getAllRefundDealsWithCardInformation();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, where the views may be touched; the dialog is dismissed
            // before the rows are built.
            checkProcessDialog.dismiss();
            initListeDealSign(dealListSign);
        }
    }
}
