/*
 * Shows the user's deals in a RecyclerView with banners mixed in, together with a search box, a
 * sort menu and an optin prompt. A deals API response is written into the local database by
 * UpdateDealsInDatabase in the background. Its onPostExecute then requests banners, and both
 * banner callbacks call initializeRecyclerView, which reads the deals back, moves premium ones to
 * the front and starts SortDealListAsyncTask. That task sorts dealList by the order id kept in
 * SharedPreferences and places a banner at every sixth position before setting a new adapter. The
 * shared state is dealList, fidmeBanners, nbDeals and the static settings, and bindView must run
 * in onCreateView before any of this touches the views.
 */
package com.zalbevo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.batch.android.Batch;
import com.zalbevo.adapter.DealFidmeBannerAdapter;
import com.zalbevo.api.fidme.GetBannerApi;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DealsGetApi;
import com.zalbevo.belralio.apiv7.service.UserUpdateOptinsPutApi;
import com.zalbevo.belralio.popupmenu.BelralioMenuAdapter;
import com.zalbevo.belralio.popupmenu.BelralioPopupMenuItem;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.permissions.LocationPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.WrapContentLinearLayoutManager;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces so that one object receives the results of both API
 * generations and of the location permission flow; API results are told apart by the tag string
 * passed as urlToCall.
 */
public class MyDealsListFragment extends Fragment implements ApiListenerInterface, LocationPermission.LocationPermissionDelegate, ApiV7ListenerInterface {

    /**
     * Hawk key under which the list of deal ids already read is stored; onCreateView loads it into
     * dealAlreadyReadArray, with an empty list when nothing is stored.
     */
    public static final String KAWK_DEAL_ALREADY_VIEWED_KEY = "KAWK_DEAL_ALREADY_VIEWED_KEY";

    View view;
    private LocationPermission locationPermission;
    private String TAG = getClass().getSimpleName() + "_BELRALIO_LOG";


    // Pour la gesion des permissions sur la géolocalisation
    private final int MY_PERMISSIONS_REQUEST_GPS = 16;


    RecyclerView listViewDealsRecyclerView;
    EditText searchEditText;
    RelativeLayout layoutDealsDate;
    RelativeLayout layoutNoDeals;
    ConstraintLayout banner_container;

    Context mContext;
    Activity activity;
    private int id_user;
    /**
     * Static, so one instance of the "userData" preferences is shared by every instance of this
     * fragment; it is set by the second constructor, or lazily in onCreateView when still null.
     */
    static SharedPreferences settings;
    DataSource dataSource;

    Utils utils;
    /**
     * Count of deals in the local database, refreshed from DataSource after each load;
     * initializeRecyclerView shows the list only when it is above zero, otherwise the empty-state
     * layout.
     */
    private int nbDeals;
    private int nbCards;
    ProgressDialog progressDialog;
    private MyDealsListFragment myFragment;

    FragmentManager fm;
    /**
     * The most recent search task, kept so that the next keystroke can cancel it before starting a
     * new one.
     */
    private AsyncTask<String, Void, Void> filterDealsTask;
    LocationManager locationManager;

    /**
     * Deal ids read from the JSON string stored in preferences; handed to every adapter this
     * fragment creates.
     */
    ArrayList<Integer> adultOnlyDealVerifiedList;
    /**
     * Ids of premium deals, filled by getDealsIdPremium and used in initializeRecyclerView to move
     * those deals to the front.
     */
    ArrayList<Integer> listDealIdPremium;

    // Contient le layout di bouton d'acceptation de l'optin
    private LinearLayout optinBottomContainer;


    //Pour le swipe refresh du listView
    SwipeRefreshLayout mySwipeRefreshLayout;
    // Empty until the deals are read: a stored sort order sorts it before that, or when no deal is current.
    List<DealItem> dealList = new ArrayList<>();
    CardView noCardView;
    TextView noCardViewText;
    Button noCardViewButton;
    private Button acceptOptinButton;
    BelralioDialog dialogErrorInformation;


    // Layout search deal
    private LinearLayout searchContainer;

    // Layout sort button & bottom myCard
    private ImageButton sortImageButton;
    CustomPowerMenu customPowerMenu;

    // Liste des deals déjà lus
    List<Integer> dealAlreadyReadArray = new ArrayList<>();

    /**
     * Starts as the raw number 50 and is replaced in onCreateView by 50 dp converted to pixels,
     * for example 100 on a screen of density 2.0.
     */
    float px = 50;

    /**
     * Banner items taken from the "items" array of the banner response; empty until that call
     * succeeds, so a sort run before then yields deals only.
     */
    JSONArray fidmeBanners = new JSONArray();
    /**
     * Mixed list of DealItem objects and banner JSON objects, rebuilt from scratch at the end of
     * each sort.
     */
    List<Object> dealBannerList = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment; it is not attached yet, so getActivity()
     * returns null here and onCreateView rebuilds context, Utils and DataSource once mContext is
     * found null.
     */
    public MyDealsListFragment() {
        try{
            activity = getActivity();
            utils = new Utils(activity);
            mContext = getActivity();
            dataSource = new DataSource(mContext);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads the logged-in user id with -1 as the default and builds DataSource on the application
     * context; nbDeals passed here is overwritten from the database in onCreateView.
     */
    public MyDealsListFragment(FragmentManager fm, Activity activity, int nbDeals, int nbCards) {

        this.fm = fm;
        this.myFragment = this;
        this.activity = activity;
        mContext = activity.getApplicationContext();
        settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
        id_user = settings.getInt("id_user", -1);

        this.nbDeals = nbDeals;
        this.nbCards = nbCards;
        utils = new Utils(activity);

        dataSource = new DataSource(mContext);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_my_deals, container, false);
        // mContext is null when the fragment came through the no-argument constructor, so the
        // context, activity, Utils and DataSource are taken from the attached activity instead.
        if (mContext == null) {
            if(getActivity() != null){
                mContext = getActivity().getApplicationContext();
                activity = getActivity();
                utils = new Utils(activity);
                dataSource = new DataSource(mContext);
            }
        }
        if (settings == null && mContext != null) {
            settings = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        }
        if(mContext != null){
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources().getDisplayMetrics());
        }

        //On vérifie si le service de localisation est activé
        if(mContext != null) {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }else{
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        }

        locationPermission = new LocationPermission(this, true);

        bindView();
        // The database count replaces the value passed to the constructor, so the choice between
        // list and empty layout reflects what is actually stored.
        nbDeals = dataSource.getNumberOfMyDeals();


        // With a connection, the list is built only after the deals response has been stored and
        // the banner call has ended; offline, it is built at once from what the database already
        // holds.
        if (Utils.haveInternetConnection()) {
            doDealsGetApi();
        } else {
            initializeRecyclerView();
        }


        // Any exception here is only logged, so the optin banner keeps whatever visibility the
        // layout gives it.
        try{
            initializeOptinBanner();
        }catch (Exception e){
            Log.e(TAG, "onCreateView: " + e.getMessage() );
        }
        initializeAdultVerifiedList();

        // Gestion de la liste des deals déjà lu
        try {
            dealAlreadyReadArray = Hawk.get(KAWK_DEAL_ALREADY_VIEWED_KEY, new ArrayList<Integer>());
        }catch (Exception e){
            Log.e(TAG, "onCreateView: " + e.getMessage() );
        }

        // On indique que la progress bar du recycler view ne s'affiche que lorsque la page se rafraichit proprement (quand l'utilisateur fait le geste attendu donc)
        mySwipeRefreshLayout.setProgressViewOffset(false, 150, 350);

        // On met en place le onRefresh lorsque l'utilisateur glisse du haut de la page pour refresh la liste
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doDealsGetApi();
            }
        });



        //On charge l'image de la préference utilisateur
        sortImageButton.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), Utils.getDealListOrderIcon(settings), null));



        sortImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // customPowerMenu stays null until ConstructPopupMenuAsyncTask has built it in the
                // background, so a tap before then does nothing.
                if(customPowerMenu != null) {
                    customPowerMenu.showAsDropDown(sortImageButton);
                }
            }
        });

        // Builds the sort menu off the main thread; its onPostExecute also starts a sort with the
        // stored order.
        new MyDealsListFragment.ConstructPopupMenuAsyncTask().execute();


        return view;
    }

    /**
     * Requests banners for a fixed location id; the answer comes back tagged "GetBannerApi" in
     * onApiSuccess or onApiFailure, and both of them build the recycler view. A JSONException is
     * only printed.
     */
    private void initializeFidmeBanner() {
        GetBannerApi getBannerApi = new GetBannerApi(this);
        RequestParams params = new RequestParams();
        params.add("location_id", "b1a3d516-6d7d-41ae-86ad-c86d069b9648");

        try {
            getBannerApi.call(params, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The response comes back tagged "GetDealsApi" through onApiSuccess or onApiV7Success, both of
     * which start UpdateDealsInDatabase; a failure reaches onApiFailure, which stops the refresh
     * spinner. Exceptions thrown here are only printed.
     */
    private void doDealsGetApi() {
        try {
            DealsGetApi dealsGetApi = new DealsGetApi(this);
            dealsGetApi.call(mContext, settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Deals are requested again every time the fragment becomes visible, in addition to the
        // request made in onCreateView.
        super.onResume();
        doDealsGetApi();
    }


    /**
     * Parses the stored JSON array of integers, so "[12,40]" becomes a list holding 12 and 40; a
     * missing preference gives an empty list.
     */
    private void initializeAdultVerifiedList() {
        Gson gson = new Gson();
        String currentList = settings.getString("adult_only_deal_verified_list", null);
        if (currentList == null) {
            adultOnlyDealVerifiedList = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            adultOnlyDealVerifiedList = gson.fromJson(currentList, type);
        }
    }

    /**
     * The banner is shown only to a logged-in user whose stored optin flag is 0; its button starts
     * the optin update, and the banner is hidden again in handleUpdateOptinsApi.
     */
    private void initializeOptinBanner() {
        // On vérifie si le user n'a pas déjà optin la 1ère fois
        if(utils.currentUserIsLogged(activity)) {
            if (getUser(new DataSource(activity)).getOptBelralio() == 0) {
                optinBottomContainer.setVisibility(View.VISIBLE);
                acceptOptinButton.setOnClickListener(view -> {
                    doUserUpdateOptinsApi();
                });
            } else {
                optinBottomContainer.setVisibility(View.GONE);
            }
        }else{
            optinBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the GPS provider is enabled and fine location permission is granted; either
     * one missing sends onPermissionAccepted to the system settings.
     */
    private boolean checkIfGeolocIsEnabled() {

        // On vérifie que le GPS est activé et que la permission est accordée
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    // ---------------------------------
    // Vérifie le panel de permissions
    // ---------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.debug("GPSSSS", "onRequestPermissionsResult");

        // Only request code 16 is handled; an empty grant array means the request was cancelled,
        // and a grant only refreshes the LocationManager and logs the GPS state.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GPS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                    LogUtils.debug("GPSSSS", "ENABLED 2 ? : " + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

                }
                break;
            }
        }
    }

    /**
     * Must run after the layout is inflated and before any method below touches a view, since
     * every view field starts as null.
     */
    private void bindView() {

        listViewDealsRecyclerView = view.findViewById(R.id.list_view_deals);
        searchContainer = view.findViewById(R.id.search_container);
        searchEditText = view.findViewById(R.id.search_deal);
        layoutDealsDate = view.findViewById(R.id.layout_deals_date);
        layoutNoDeals = view.findViewById(R.id.layout_no_deals);
        optinBottomContainer = view.findViewById(R.id.optin_banner);
        acceptOptinButton = view.findViewById(R.id.button_accept_optin);
        noCardView = view.findViewById(R.id.no_card_view);
        noCardViewText = view.findViewById(R.id.no_card_view_text);
        noCardViewButton = view.findViewById(R.id.no_card_view_button);
        banner_container = view.findViewById(R.id.banner_container);
        mySwipeRefreshLayout = view.findViewById(R.id.list_view_swipe_layout);
        sortImageButton = view.findViewById(R.id.sortImageButton);
    }

    // Pour quand on arrive sur l'app avec un push
    private void openDealDetailIdFromPush() {
        try {
            // An extra of 0 means the app was not opened from a push. When the deal is found in
            // the database, the detail screen is started and the host activity finished; when it
            // is not found, nothing happens.
            if (activity.getIntent().getIntExtra("deal_id_from_push", 0) != 0) {

                int idDeal = activity.getIntent().getIntExtra("deal_id_from_push", 0);
                Intent intent = new Intent(activity, DealDetailActivity.class);
                if (DataSource.getDealItemByIdDealInApi(idDeal) != null) {
                    intent.putExtra("dealitem", DataSource.getDealItemByIdDealInApi(idDeal));
                    startActivity(intent);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Recounts deals, updates the home badge and the no-card text, then stores a larger lastDealId
     * and starts the blink. When called from UpdateDealsInDatabase, the id was already saved
     * there: with 120 stored and 125 received, onPostExecute writes 125 and blinks, and here 125 <
     * 125 is false, so the blink starts once.
     */
    public void updateDate(int lastDealId) {
        nbDeals = dataSource.getNumberOfMyDeals();

        try {
            HomePageActivity.changeNumbersDeals(nbDeals);
            updateDealNumber(nbDeals);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        if (settings.getInt("lastDealId", 0) < lastDealId) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("lastDealId", lastDealId);
            editor.putBoolean("mustBlink", true);
            editor.apply();
            HomePageActivity.blinkFadeText(true);
        }
    }

    public void updateDealNumber(int nbDeals) {
        // Formats the no_card_text string resource with the deal count.
        noCardViewText.setText(getString(R.string.no_card_text, nbDeals));

    }

    /**
     * On update le bandeau
     */
    public void updateNoCardlayout(int nbCards) {
        if (noCardView != null) {
            noCardView.setVisibility(View.GONE);

        }
        if (listViewDealsRecyclerView != null) {
            listViewDealsRecyclerView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            dealList = dataSource.getAllDealsWithoutDuplicate();
        }

    }

    @Override
    public void onPermissionAccepted() {
        // The permission was granted, but if GPS is off the user is sent to the system location
        // settings.
        if (!checkIfGeolocIsEnabled()) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onPermissionRefused() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onLocationPositionChanged(Double latitude, Double longitude, Location location) {
        // A null location is ignored; otherwise it is forwarded to Batch for tracking.
        if (location != null) {
            Batch.User.trackLocation(location);
        }
    }

    public void getDealsIdPremium() {
        listDealIdPremium = dataSource.getPremiumDealsId();
    }

    @Override
    public void onApiSuccess(JSONObject response, String urlToCall) {

        try {
            if (urlToCall.equals("GetDealsApi")) {
                new MyDealsListFragment.UpdateDealsInDatabase().execute(response);
            }else if(urlToCall.equals("GetBannerApi")){
                try {
                    fidmeBanners = response.getJSONArray("items");
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                initializeRecyclerView();


            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onApiFailure(JSONObject response, String urlToCall) {
        LogUtils.debug("DEBUG__REF", "onApiFailure tag : " + urlToCall);
        if(urlToCall.equals("GetDealsApi")){
            LogUtils.debug("DEBUG__REF","response : " + response);
            mySwipeRefreshLayout.setRefreshing(false);
        }else if(urlToCall.equals("GetBannerApi")){
            initializeRecyclerView();
        }

    }

    /**
     * Looks up the user whose id is in preferences, with 0 as the default here; the parameter and
     * the local settings hide the fields of the same names.
     */
    private User getUser(DataSource dataSource) {
        DataSource myDataSource = dataSource;
        SharedPreferences settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
        int id_user = settings.getInt("id_user", 0);
        User user = myDataSource.getUserInformationsByIdUser(id_user);

        return user;
    }

    /*
     * APPEL API USER UPDATE OPTINS
     * */
    private void doUserUpdateOptinsApi() {

        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.updating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // On récupère un token à jour
        AuthStateManager mAuthStateManager = AuthStateManager.getInstance(activity);
        final AuthorizationService authService = new AuthorizationService(activity);
        // performActionWithFreshTokens refreshes the token first when needed and then runs
        // execute; the service is disposed at the start of the callback because it is not used
        // after that point.
        mAuthStateManager.getCurrentAuthState().performActionWithFreshTokens(
                authService,
                new AuthState.AuthStateAction() {
                    @Override
                    public void execute(String accessToken, String idToken, AuthorizationException ex) {
                        authService.dispose();
                        if (ex != null) {
                            LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                        }
                        // On sauvegarde le AuthState
                        AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                        // On appelle l'API de mise à jour des optins en fournissant le token.
                        UserUpdateOptinsPutApi api = new UserUpdateOptinsPutApi(myFragment);

                        try {

                            // Both optins are sent as accepted, which matches the local update to
                            // 1 and 1 on success.
                            api.createRequestBody(true,true);
                            api.call(mContext, accessToken);

                        } catch (JSONException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds the list from the database, or the empty-state layout when nbDeals is 0.
     */
    private void initializeRecyclerView() throws IllegalStateException {

        if (nbDeals > 0) {
            dealList = dataSource.getAllDealsWithoutDuplicate();

            getDealsIdPremium();
            // Moving the item at i to index 0 leaves every later index unchanged, so each deal is
            // checked once. Premium deals end up in front in reverse order: with [A,B,C] and A and
            // C premium, A stays first and C moves to index 0, giving [C,A,B].
            for(int i = 0; i<dealList.size();i++) {
                if (listDealIdPremium.contains(dealList.get(i).getIdInApi())) {
                    DealItem premiumDeal = dealList.get(i);
                    dealList.remove(premiumDeal);

                    //déplacer le deal en premier dans la liste
                    dealList.add(0, premiumDeal);
                }
            }

            listViewDealsRecyclerView.setVisibility(View.VISIBLE);
            // Attaches the search listener; a search then replaces the adapter with matching deals
            // only.
            initializeFilterDealList();
            searchContainer.setVisibility(View.VISIBLE);
            layoutNoDeals.setVisibility(View.GONE);
            layoutDealsDate.setVisibility(View.VISIBLE);
            // The sort task then decides the final order: order 1 rereads the list from the
            // database, while orders 2 to 5 sort it with Collections.sort, which is stable, so
            // premium deals stay ahead only among deals with equal keys.
            new MyDealsListFragment.SortDealListAsyncTask().execute(Utils.getDealListOrderBy(settings));
        } else {
            layoutDealsDate.setVisibility(View.GONE);
            layoutNoDeals.setVisibility(View.VISIBLE);
            listViewDealsRecyclerView.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        }


    }

    // API V7 répond si la requête n'a pas échoué
    @Override
    public void onApiV7Success(JSONObject response, String urlToCall) {

        // Routes by tag; GetDealsApi goes to the same background database update as the older API
        // in onApiSuccess.
        switch (urlToCall){
            case "UserUpdateOptinsPutApi":
                try {
                    handleUpdateOptinsApi(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetDealsApi":
                new MyDealsListFragment.UpdateDealsInDatabase().execute(response);
        }
    }

    /**
     * Only a "success" status sets both local optins to 1 for the stored user id, defaulting to 0,
     * closes the dialog and hides the banner; any other status changes nothing on screen.
     */
    private void handleUpdateOptinsApi(JSONObject response) throws JSONException {

        String status = response.getString("status");

        if (status.equals("success")) {

            DataSource myDataSource = new DataSource(activity);
            // On passe les optins à 1 en local
            myDataSource.updateUserOptinV7(settings.getInt("id_user",0),1,1);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            optinBottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiV7Failure(JSONObject response, String urlToCall) {
    }

    public void initializeFilterDealList() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The term is lowercased and trimmed; FilterDeals lowercases the deal text before
                // matching, so the search ignores case.
                String term = charSequence.toString().toLowerCase().trim();
                // Cancelling the previous AsyncTask prevents its onPostExecute from running, so
                // only the latest term's result reaches the adapter.
                if (filterDealsTask != null) {
                    filterDealsTask.cancel(true);
                }
                filterDealsTask = new FilterDeals().execute(term);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * CLASS SERVICE ASYNC UPDATE COUPONS DATABASE*
     */
    private class UpdateDealsInDatabase extends AsyncTask<JSONObject, Void, Void> {

        /**
         * Starts at 0, is passed into insertDeals and replaced by its return value; it stays 0
         * when nothing is inserted, so no blink is triggered.
         */
        int lastDealIdReceived;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work and fills in the activity, Utils,
            // context and DataSource when they are still null.
            if (activity == null) {
                activity = getActivity();
            }
            if (utils == null) {
                if (activity != null) {
                    utils = new Utils(activity);
                }
            }
            if (mContext == null) {
                mContext = getActivity();
            }

            if (dataSource == null) {
                dataSource = new DataSource(mContext);
            }

        }

        @Override
        protected Void doInBackground(JSONObject... input) {

            // Expects a response of the form {"status":"success","data":{"deals":[...]}}; any
            // other status skips the insert, and a JSON error is logged and reported to
            // Crashlytics.
            JSONObject response = input[0];
            try {

                String status = response.getString("status");

                if (status.equals("success")) {

                    JSONArray dealsArray = response.getJSONObject("data").getJSONArray("deals");

                    LogUtils.debug("BELRALIO_V7_WS", "Nb of deals : " + dealsArray.length());
                    // Si pas de data dans la réponse, on ne fait pas la mise à jour en BDD
                    if (dealsArray.length() != 0) {

                        // On update les deal en BDD
                        lastDealIdReceived = dataSource.insertDeals(dealsArray, dealList, lastDealIdReceived);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The count is refreshed even when the response was empty or malformed, so nbDeals
            // always matches the database.
            nbDeals = dataSource.getNumberOfMyDeals();

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (settings.getInt("lastDealId", 0) < lastDealIdReceived) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("lastDealId", lastDealIdReceived);
                editor.putBoolean("mustBlink", true);
                editor.apply();
                HomePageActivity.blinkFadeText(true);

            }

            // On récupère tous les banners approuvés Fid'me
            initializeFidmeBanner();

            updateDate(lastDealIdReceived);
            mySwipeRefreshLayout.setRefreshing(false);
            // A deal pushed to the user is opened once the deals are in the database.
            openDealDetailIdFromPush();

            new MyDealsListFragment.SortDealListAsyncTask().execute(Utils.getDealListOrderBy(settings));

        }
    }

    /**
     * Filters dealList off the main thread by matching the term against each deal's description
     * and name.
     */
    private class FilterDeals extends AsyncTask<String, Void, Void> {

        List<DealItem> dealListFiltered = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... term) {

            String termString = term[0];

            // An empty term makes dealListFiltered the same list object as dealList, so the whole
            // list is shown. Otherwise a deal matches when the term occurs anywhere in its
            // lowercased description or name; for example "bio" matches a name such as "Lait Bio".
            if (!termString.equals("")) {
                for (int i = 0; i < dealList.size(); i++) {
                    DealItem item = dealList.get(i);
                    if (
                            item.getDescription().toLowerCase().contains(termString)
                                    ||
                                    item.getName().toLowerCase().contains(termString)

                    ) {
                        dealListFiltered.add(dealList.get(i));
                    }
                }
            } else {
                dealListFiltered = dealList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list shows the matching deals only (no banners while searching).
            DealFidmeBannerAdapter adapter = new DealFidmeBannerAdapter(mContext, activity, new ArrayList<Object>(dealListFiltered));
            adapter.adultOnlyDealVerifiedList = adultOnlyDealVerifiedList;
            listViewDealsRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Builds the five sort entries; the direction each entry carries is the one applied when it is
     * tapped, and its icon shows that direction.
     */
    private class ConstructPopupMenuAsyncTask extends AsyncTask<Void, Void, Void> {

        int currentOrderBy;

        ConstructPopupMenuAsyncTask() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            currentOrderBy = Utils.getDealListOrderBy(settings);
            String currentOrderWay = Utils.getDealListOrderWay(settings);

            List<BelralioPopupMenuItem> popupItemList = new ArrayList<>();

            BelralioPopupMenuItem item1 = new BelralioPopupMenuItem(1, getString(R.string.popup_sort_deals_menu_default), R.drawable.ic_sort_custom_vector, "desc");
            popupItemList.add(item1);

            // Tapping the active entry again flips its direction. Date is offered as "asc" only
            // when the current order is date "desc"; amount, usage and name are offered as "desc"
            // only when they are the current order in "asc". With amount stored as "asc", item3
            // carries "desc"; once that is saved, the rebuilt menu offers "asc" again.
            BelralioPopupMenuItem item2 = new BelralioPopupMenuItem(2, getString(R.string.popup_sort_deals_menu_date),
                    (currentOrderBy == 2 && currentOrderWay.equals("desc") ? R.drawable.ic_date_asc : R.drawable.ic_date_desc),
                    (currentOrderBy == 2 && currentOrderWay.equals("desc") ? "asc" : "desc"));
            popupItemList.add(item2);
            BelralioPopupMenuItem item3 = new BelralioPopupMenuItem(3, getString(R.string.popup_sort_deals_menu_total_refund),
                    (currentOrderBy == 3 && currentOrderWay.equals("asc") ? R.drawable.ic_amount_desc : R.drawable.ic_amount_asc),
                    (currentOrderBy == 3 && currentOrderWay.equals("asc") ? "desc" : "asc"));
            popupItemList.add(item3);
            BelralioPopupMenuItem item4 = new BelralioPopupMenuItem(4, getString(R.string.popup_sort_deals_menu_most_used),
                    (currentOrderBy == 4 && currentOrderWay.equals("asc") ? R.drawable.ic_used_desc : R.drawable.ic_used_asc),
                    (currentOrderBy == 4 && currentOrderWay.equals("asc") ? "desc" : "asc"));
            popupItemList.add(item4);
            BelralioPopupMenuItem item5 = new BelralioPopupMenuItem(5, getString(R.string.popup_sort_deals_menu_alpha),
                    (currentOrderBy == 5 && currentOrderWay.equals("asc") ? R.drawable.ic_alpha_desc : R.drawable.ic_alpha_asc),
                    (currentOrderBy == 5 && currentOrderWay.equals("asc") ? "desc" : "asc"));
            popupItemList.add(item5);

            // The menu adapter receives the current order and direction; the width of 750 is in
            // pixels and is not scaled by density.
            customPowerMenu = new CustomPowerMenu.Builder<>(mContext, new BelralioMenuAdapter(settings, Utils.getDealListOrderBy(settings), Utils.getDealListOrderWay(settings)))
                    .addItemList(popupItemList)
                    .setOnMenuItemClickListener(onIconMenuItemClickListener)
                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                    .setMenuRadius(5)
                    .setBackgroundAlpha(0.3f)
                    .setBackgroundColor(Color.WHITE)
                    .setMenuShadow(5)
                    .setWidth(750)
                    .build();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // currentOrderBy was read in the background step, so the list is re-sorted with the
            // order the menu was just built for.
            new MyDealsListFragment.SortDealListAsyncTask().execute(currentOrderBy);
        }
    }

    /**
     * Saves the order id, icon and direction in preferences, updates the button, then rebuilds the
     * menu; the rebuilt menu's onPostExecute performs the actual sort.
     */
    private final OnMenuItemClickListener<BelralioPopupMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<BelralioPopupMenuItem>() {
        @Override
        public void onItemClick(int position, BelralioPopupMenuItem item) {

            Utils.setDealListOrderBy(item.getId(), settings);
            Utils.setDealListOrderIcon(item.getIcon(), settings);
            Utils.setDealListOrderWay(item.getWay(), settings);

            sortImageButton.setImageDrawable(ContextCompat.getDrawable(mContext, item.getIcon()));

            customPowerMenu.dismiss();

            new ConstructPopupMenuAsyncTask().execute();
        }
    };

    /**
     * CLASS SERVICE ASYNC SORT IN LISTVIEW RECYCLER VIEW
     */
    private class SortDealListAsyncTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {

            String currentOrderWay = Utils.getDealListOrderWay(settings);


            switch (params[0]) {

                // Default order
                case 1:
                    // The default order ignores the direction and simply rereads the deals from
                    // the database.
                    dealList = dataSource.getAllDealsWithoutDuplicate();
                    break;
                // Date
                case 2:
                    Collections.sort(dealList, new Comparator<DealItem>() {
                        @Override
                        public int compare(DealItem left, DealItem right) {
                            // End dates are compared as trimmed text, so the result is
                            // chronological only when the stored format sorts that way. With
                            // "desc", the larger string comes first.
                            if (currentOrderWay.equals("desc")) {
                                return (right.getEnded().trim().compareTo(left.getEnded().trim()));
                            } else {
                                return (left.getEnded().trim().compareTo(right.getEnded().trim()));
                            }
                        }
                    });
                    break;
                // Amount
                case 3:
                    Collections.sort(dealList, new Comparator<DealItem>() {
                        @Override
                        public int compare(DealItem left, DealItem right) {
                            Double amtLeft = (double) 0;
                            Double amtRight = (double) 0;
                            // Only the sign of the difference is returned, as -1, 0 or 1. With
                            // "desc", the larger amount comes first.
                            if (currentOrderWay.equals("desc")) {
                                amtLeft = right.getOdrAmount();
                                amtRight = left.getOdrAmount();
                            } else {
                                amtLeft = left.getOdrAmount();
                                amtRight = right.getOdrAmount();
                            }

                            // For example, with "asc", a left amount of 5.0 and a right amount of
                            // 12.5 give -7.5, so the method returns -1 and the left deal comes
                            // first.
                            Double compareValue = amtLeft - amtRight;
                            if (compareValue < 0) {
                                return (-1);
                            }
                            if (compareValue > 0) {
                                return (1);
                            } else {
                                return 0;
                            }
                        }
                    });
                    break;
                // Most used Deal
                case 4:
                    Collections.sort(dealList, new Comparator<DealItem>() {
                        @Override
                        public int compare(DealItem left, DealItem right) {

                            // With "desc", the deal with more reimbursements comes first.
                            if (currentOrderWay.equals("desc")) {
                                // The difference is returned directly: with "desc", 3 on the left
                                // and 7 on the right give 4, so the right deal comes first.
                                return (int) (right.getNumberOfReimbursmentForDeal() - left.getNumberOfReimbursmentForDeal());
                            } else {
                                return (int) (left.getNumberOfReimbursmentForDeal() - right.getNumberOfReimbursmentForDeal());
                            }
                        }
                    });
                    break;
                // Deal alphabetical order
                case 5:
                    Collections.sort(dealList, new Comparator<DealItem>() {
                        @Override
                        public int compare(DealItem left, DealItem right) {
                            if (currentOrderWay.equals("desc")) {
                                // Names are trimmed and lowercased and then compared with
                                // String.compareTo, which orders by character code, so accented
                                // letters sort after 'z'.
                                return right.getName().trim().toLowerCase().compareTo(left.getName().trim().toLowerCase());
                            } else {
                                return left.getName().trim().toLowerCase().compareTo(right.getName().trim().toLowerCase());
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);

            // Because the list is rebuilt here on every sort, it always reflects the current
            // dealList and fidmeBanners.
            dealBannerList = new ArrayList<>();
            List<DealItem> myDealList = dealList;
            JSONArray myFidmeBanners = fidmeBanners;

            int nbFidmeBanners = myFidmeBanners.length();
            int nbDeals = myDealList.size();
            int nbTotalItems = nbFidmeBanners +nbDeals;

            int couponIndex = 0;
            int bannerIndex = 0;

            // Un banner toutes les 6 positions, les banners restants à la fin
            for(int i = 0; i< nbTotalItems; i++) {
                // Each pass adds exactly one item: a banner at every index that is a multiple of 6
                // other than 0, and the remaining banners once the deals run out. With 13 deals
                // and 2 banners, the banners land at indexes 6 and 12 and deals fill the other 13
                // of the 15 slots; with 3 deals and 2 banners, the banners go to indexes 3 and 4.
                if ((i % 6 == 0 && i != 0 && bannerIndex<nbFidmeBanners)|| (couponIndex == nbDeals && bannerIndex < nbFidmeBanners)) {
                    try {

                        // bannerIndex is always below the array length here, so get stays within
                        // range.
                        dealBannerList.add(myFidmeBanners.get(bannerIndex));
                        bannerIndex++;

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                } else {
                    if (couponIndex < nbDeals) {
                        dealBannerList.add(myDealList.get(couponIndex));
                        couponIndex++;
                    }
                }
            }


            // A new adapter and a new layout manager are set after each sort, which redraws the
            // whole list.
            DealFidmeBannerAdapter adapter = new DealFidmeBannerAdapter(mContext, activity, dealBannerList);
            adapter.adultOnlyDealVerifiedList = adultOnlyDealVerifiedList;
            listViewDealsRecyclerView.setAdapter(adapter);
            listViewDealsRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        }
    }


}
