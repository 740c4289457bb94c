/*
 * Shows the current user's saved cards from the local DataSource, keyed by the "id_user"
 * preference, or a three-column grid of top cards when that user has none. onCreateView and
 * onResume read the local count and list and bind them through setAdapter. When the user is logged
 * in, onCreateView also asks the remote API for all user cards; HandleGetAllMyCardApi merges the
 * response into the database off the main thread, pushes local cards that have no user, then
 * reloads the list. Search and sort both refill the shared cardListWithAds from cardList and hand
 * it to the adapter. onResume and the API callbacks use the view fields set in onCreateView.
 */
package com.zalbevo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbevo.adapter.MyCardLineAdapter;
import com.zalbevo.adapter.TopNineCardsAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.MyCardRow;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.AddCardsActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.UserCardAllGetApi;
import com.zalbevo.belralio.apiv7.service.UserCardCreateCustomPostApi;
import com.zalbevo.belralio.apiv7.service.UserCardCreatePostApi;
import com.zalbevo.belralio.popupmenu.BelralioMenuAdapter;
import com.zalbevo.belralio.popupmenu.BelralioPopupMenuItem;
import com.zalbevo.interfaces.OnCloudClickListener;
import com.zalbevo.override.SimpleItemTouchHelperCallback;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.WrapContentLinearLayoutManager;
import com.belralio.novactive.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives cloud taps from the adapter (setAdapter registers it), button clicks from its own
 * dialog, and API results that are told apart by their apiName string.
 */
public class MyCardsListFragment extends Fragment implements OnCloudClickListener, BelralioDialogDelegate, ApiV7ListenerInterface {
	Context mContext;
	RecyclerView listCardByCategory;
	RecyclerView topNineCardsRecyclerView;
	View view;
	SharedPreferences settings;
	OnCloudClickListener myFragment;
	/**
	 * Last list read from the database for the current user; FilterMyCards searches this list, not
	 * the rows on screen.
	 */
	List<MyCard> cardList;
	/**
	 * Local card count, read again in onCreateView and onResume; when it is 0 the API callbacks
	 * may still have to build the adapter.
	 */
	private int nbCartes;
	/**
	 * Passed to the adapter; when true, cards created from the API get their array index as their
	 * position, otherwise 0.
	 */
	private boolean isFirstConnection;
	Activity activity;
	Utils utils;
	DataSource datasource;
	Fragment fragment;
	TextView noMyCard;
	/**
	 * 45dp converted to pixels in onCreateView, e.g. 90px at a density of 2.0.
	 */
	float topMargin;
	private RelativeLayout mainContainer;
	private RelativeLayout recyclerContainer;
	private RelativeLayout bottom_container;
	ScrollView emptyLayout;
	FragmentManager fm;
	private TabLayout tabLayout;
	private BelralioDialog cloudDialog;
	Button goToAddCardsButton;
	private RelativeLayout adContainer;
	private AdView adView;
	List<Card> topNineCards;
	private LinearLayout searchCardLinearLayout;
	private EditText searchCardEditText;
	/**
	 * The list handed to the adapter. addAdsRow clears and refills this same object instead of
	 * replacing it, and each refill is followed by adapter.setData.
	 */
	List<MyCardRow> cardListWithAds = new ArrayList<>();
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Latest search task, kept so the next keystroke can cancel it before starting a new one.
	 */
	private AsyncTask<String, Void, Void> filterMyCardsTask;
	/**
	 * Saved sort mode; 1, 2 and 3 are the ids of the popup items built in
	 * ConstructPopupMenuAsyncTask, and other values get the same icon as 1.
	 */
	private int myCardListOrderWay;
	private ImageButton sortImageButton;
	/**
	 * Remote "id" of every user card in the last successful response; local cards of this API user
	 * whose id is not here are deleted.
	 */
	List<String> myCardUuidListFromApi = new ArrayList<>();
	/**
	 * Null until setAdapter runs; the callbacks check it to choose between building the adapter
	 * and only calling setData.
	 */
	private MyCardLineAdapter adapter = null;
	private int nbDeals = 0;
	TopNineCardsAdapter topNineCardsAdapter ;

	/**
	 * Built asynchronously, so it is null until the first ConstructPopupMenuAsyncTask finishes; it
	 * is rebuilt after each choice so its adapter gets the new current order.
	 */
	CustomPowerMenu customPowerMenu;
	/**
	 * The container passed to onCreateView, cast to ViewPager, so the fragment must be hosted by a
	 * ViewPager or by no container.
	 */
	ViewPager viewGroup;

	/**
	 * Without arguments, fm, nbCartes and the other constructor values keep their defaults;
	 * onAttach sets activity, mContext, utils and settings again, and any exception here goes to
	 * Crashlytics.
	 */
	@SuppressLint("ValidFragment")
	public MyCardsListFragment(){
		try{
			activity = getActivity();
			mContext= getActivity();
		}catch (Exception exception){
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}

	/**
	 * Keeps the host pieces and opens the private "userData" preferences; if reading them through
	 * the given activity throws, it falls back to getActivity().
	 */
	@SuppressLint("ValidFragment")
	public MyCardsListFragment(FragmentManager fm, Activity activity, int nbCartes, boolean isFirstConnection, int nbDeals, TabLayout tabLayout){
		this.fm = fm;
		this.activity = activity;
		this.mContext = activity;
		this.nbCartes = nbCartes;
		this.nbDeals = nbDeals;
		this.isFirstConnection = isFirstConnection;
		this.tabLayout = tabLayout;
		this.myFragment = this;
		try{
			settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
		}catch (Exception exception){
			settings = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE);
		}

		datasource = new DataSource(mContext);
	}

	/**
	 * Runs for instances made by either constructor, so activity, utils and settings come from the
	 * attaching activity before onCreateView needs them.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.mContext = getActivity();
		utils = new Utils(activity);
		settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Binds the views, picks the list or the empty layout from the local count, starts the remote
	 * sync for a logged-in user, sets the sort icon, then starts the popup build and the scroll
	 * listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_cards, container, false);
		fragment = this;
		viewGroup = (ViewPager) container;
		adContainer = view.findViewById(R.id.adContainer);
		listCardByCategory = this.view.findViewById(R.id.list_view_my_cards);
		topNineCardsRecyclerView = this.view.findViewById(R.id.recyclerViewTopNine);
		noMyCard = this.view.findViewById(R.id.text_no_my_card);
		bottom_container = this.view.findViewById(R.id.bottom_container);
		emptyLayout = this.view.findViewById(R.id.emptyView);
		searchCardLinearLayout = this.view.findViewById(R.id.search_container);
		recyclerContainer = this.view.findViewById(R.id.recycler_container);
		goToAddCardsButton = view.findViewById(R.id.goToAddCardsButton);
		sortImageButton = this.view.findViewById(R.id.sortImageButton);
		goToAddCardsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goToAddCards();
			}
		});
		searchCardEditText = this.view.findViewById(R.id.search_card);
		mainContainer = view.findViewById(com.k.basemanager.R.id.main_container);
		// Draws the search field above its siblings in the same parent.
		searchCardEditText.bringToFront();
		utils = new Utils(activity);
		settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
		topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics());
		datasource = new  DataSource(mContext);
		// A missing "id_user" preference reads as 0.
		nbCartes = datasource.getNumberOfMyCards(settings.getInt("id_user",0));
		if(nbCartes > 0){
			mainContainer.setVisibility(View.VISIBLE);
			bottom_container.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			cardList = new ArrayList<>();
			cardList = datasource.getAllUserCard(settings.getInt("id_user",0));
			// setAdapter passes mContext to the adapter and layout manager, so it falls back to
			// getActivity() here.
			if(mContext == null){
				mContext= getActivity();
			}
			setAdapter();
			// The search listener is attached here only when cards exist; in the empty case the
			// API callbacks attach it later.
			initializeFilterMyCardList();
		}else {
			initializeTopNineCards();
			bottom_container.setVisibility(View.GONE);
			mainContainer.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// The fetch runs whatever the local count is; the result arrives through onApiV7Success or
		// onApiV7Failure.
		if(utils.currentUserIsLogged(mContext)){
			doGetAllMyCardApi();
		}

		// Assigns and switches in one step; any value other than 2 or 3 shows the custom-order
		// icon.
		switch (myCardListOrderWay = Utils.getCardListOrderWay(settings)){
			case 1:
				sortImageButton.setImageResource(R.drawable.ic_sort_custom_vector);
				break;
			case 2:
				sortImageButton.setImageResource(R.drawable.ic_alpha_asc);
				break;
			case 3:
				sortImageButton.setImageResource(R.drawable.ic_used_asc);
				break;
			default:
				sortImageButton.setImageResource(R.drawable.ic_sort_custom_vector);
				break;

		}

		// Taps before the popup exists are ignored.
		sortImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (customPowerMenu != null) {
					customPowerMenu.showAsDropDown(sortImageButton);
				}
			}
		});
		// doInBackground only reads the order and builds items; the menu itself is built on the
		// main thread in onPostExecute.
		new ConstructPopupMenuAsyncTask().execute();

		initScrollListener();
		return view;
	}

	@SuppressLint("StaticFieldLeak")
	private class ConstructPopupMenuAsyncTask extends AsyncTask<Void, Void, Void>{

		int currentOrderWay;
		List<BelralioPopupMenuItem> belralioPopupMenuItemList = new ArrayList<>();

		@Override
		protected Void doInBackground(Void... voids) {

			currentOrderWay = Utils.getCardListOrderWay(settings);

			belralioPopupMenuItemList.add(new BelralioPopupMenuItem(1, getString(R.string.popup_sort_my_cards_menu_custom), R.drawable.ic_sort_custom_vector, "asc"));
			belralioPopupMenuItemList.add(new BelralioPopupMenuItem(2, getString(R.string.popup_sort_my_cards_menu_alpha), R.drawable.ic_alpha_asc, "asc"));
			belralioPopupMenuItemList.add(new BelralioPopupMenuItem(3, getString(R.string.popup_sort_my_cards_menu_most_used), R.drawable.ic_used_asc, "asc"));

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			customPowerMenu = new CustomPowerMenu.Builder<>(mContext, new BelralioMenuAdapter(settings, currentOrderWay, "asc"))
					.addItemList(belralioPopupMenuItemList)
					.setOnMenuItemClickListener(onIconMenuItemClickListener)
					.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
					.setMenuRadius(5f) // sets the corner radius.
					.setBackgroundAlpha(0.3f)
					.setBackgroundColor(Color.WHITE)
					.setMenuShadow(5f) // sets the shadow.
					.setWidth(750)
					.build();

		}
	}
	/**
	 * Saves the chosen id as the sort order, updates the icon, closes the menu, reloads cardList
	 * from the database and pushes it to the adapter. The drag helper is only set up in
	 * setAdapter, so choosing an order here does not attach or detach it.
	 */
	private final OnMenuItemClickListener<BelralioPopupMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<BelralioPopupMenuItem>() {
		@Override
		public void onItemClick(int position, BelralioPopupMenuItem item) {
			Utils.setCardListOrderWay(item.getId(), settings);

			switch (item.getId()) {
				case 1:
					Utils.setCardListOrderWay(1, settings);
					sortImageButton.setImageResource(R.drawable.ic_sort_custom_vector);
					break;
				case 2:
					Utils.setCardListOrderWay(2, settings);
					sortImageButton.setImageResource(R.drawable.ic_alpha_asc);
					break;
				case 3:
					Utils.setCardListOrderWay(3, settings);
					sortImageButton.setImageResource(R.drawable.ic_used_asc);
					break;
				default:
					break;
			}



			customPowerMenu.dismiss();
			// The list is read again after saving the order, so the data source query that follows
			// sees the new choice.
			cardList = datasource.getAllUserCard(settings.getInt("id_user",0));
			addAdsRow(cardList);
			adapter.setData(cardListWithAds);

			// Builds a new menu so it is marked with the order just chosen.
			new ConstructPopupMenuAsyncTask().execute();

		}
	};
	/**
	 * AppAuth refreshes the tokens if needed and then calls back; the service is disposed first,
	 * the auth state is saved, and the request is sent with this fragment as listener. After a
	 * failed refresh the error is only logged and the call is still made with the token the
	 * callback received.
	 */
	private void doGetAllMyCardApi(){
		AuthorizationService authService = new AuthorizationService(activity);
		AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
			@Override
			public void execute(String accessToken, String idToken, AuthorizationException ex) {
				authService.dispose();
				if (ex != null) {
					// negotiation for fresh tokens failed, check ex for more details
					LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
				}

				// Saves the state so a refreshed token is kept for later requests.
				AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

				UserCardAllGetApi userCardAllGetApi = new UserCardAllGetApi(fragment);
				try {
					userCardAllGetApi.call(mContext, accessToken);
				} catch (JSONException | UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Replaces the contents of cardListWithAds with every card of the given list, so a filter
	 * result of 3 cards leaves exactly those 3 rows.
	 */
	private void addAdsRow(List<MyCard> cardList){
		cardListWithAds.clear();
		cardListWithAds.addAll(cardList);
	}

	/**
	 * The get-all response is parsed off the main thread; create responses are handled on the
	 * calling thread, and any other name is ignored.
	 */
	@Override
	public void onApiV7Success(JSONObject response, String apiName) {
		if(apiName.equals("UserCardAllGetApi")){
			new HandleGetAllMyCardApi().execute(response);
		}else if(apiName.equals("UserCardCreatePostApi") || apiName.equals("UserCardCreateCustomPostApi")){
			try {
				handleCreateUserCardApi(response);
			} catch (JSONException e) {
				LogUtils.debug("BELRALIO_V7_WS", "exception : " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Acts only when "status" is "success"; it passes the returned identifier, last name and
	 * remote id, with the local and API user ids, to the data source. A missing key throws
	 * JSONException, which the caller logs.
	 */
	private void handleCreateUserCardApi(JSONObject response) throws JSONException {
		JSONObject responseDataUser;
		JSONObject responseData;
		if (response.getString("status").equals("success")){
			responseData = response.getJSONObject("data");
			responseDataUser = responseData.getJSONObject("user_card");
			datasource.updateMyCardV7WithIdUser(responseDataUser.getString("identifier"), responseDataUser.getString("last_name"), responseDataUser.getString("id"), settings.getInt("id_user", 0), settings.getString("id_user_api", ""));
		}

	}

	/**
	 * Sends one create request for each card the data source returns without a user: a non-empty
	 * reference to a catalog card uses the standard call, an empty one uses the custom call with
	 * name and barcode type.
	 */
	public void performCreateCardRequestForCardWithoutUser(){
		List<MyCard> myCardListWithOutUser = datasource.getAllMyCardWithOutUser();
		for (MyCard myCard: myCardListWithOutUser){
			if (!myCard.getReferenceToCard().equals("")){
				doCreateUserCardApi(myCard);
			}else {
				doCreateCustomCardPostApi(myCard);
			}
		}
	}
	/**
	 * Same token path as doGetAllMyCardApi; the body carries the holder names, number, extra
	 * information, store name and the barcode type converted by Utils.getBarcodeFormat.
	 * onApiV7Success handles the result when the reported name is UserCardCreateCustomPostApi.
	 */
	private void doCreateCustomCardPostApi(MyCard newMyCard){
		AuthorizationService authService = new AuthorizationService(activity);
		AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
			@Override
			public void execute(String accessToken, String idToken, AuthorizationException ex) {
				authService.dispose();
				if (ex != null) {
					// negotiation for fresh tokens failed, check ex for more details
					LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
				}

				AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

				UserCardCreateCustomPostApi userCardCreateCustomPostApi = new UserCardCreateCustomPostApi(fragment);
				try {
					userCardCreateCustomPostApi.createRequestBody(newMyCard.getFirstNameUser(), newMyCard.getNameUser(), newMyCard.getCardNumber(), newMyCard.getInformationSup(), newMyCard.getEnseignNameMyCard(), Utils.getBarcodeFormat(newMyCard.getEncodeBarcodeTypeMyCard()));
					userCardCreateCustomPostApi.call(activity, accessToken);
				} catch (JSONException | UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Same token path, but the body holds only names, number and extra information, and the
	 * catalog card reference is passed with the call.
	 */
	private void doCreateUserCardApi(MyCard myCard){
		AuthorizationService authService = new AuthorizationService(activity);
		AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
			@Override
			public void execute(String accessToken, String idToken, AuthorizationException ex) {
				authService.dispose();
				if (ex != null) {
					// negotiation for fresh tokens failed, check ex for more details
					LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
				}

				AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

				UserCardCreatePostApi userCardCreatePostApi = new UserCardCreatePostApi(fragment);
				try {
					userCardCreatePostApi.createRequestBody(myCard.getFirstNameUser(), myCard.getNameUser(), myCard.getCardNumber(), myCard.getInformationSup());
					userCardCreatePostApi.call(activity, myCard.getReferenceToCard(), accessToken);
				} catch (JSONException | UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Handles only the get-all call: it rebuilds the screen from local data with the same three
	 * branches as HandleGetAllMyCardApi.onPostExecute, but does not push cards that have no user.
	 * Failed create calls are ignored.
	 */
	@Override
	public void onApiV7Failure(JSONObject response, String apiName) {
		if(apiName.equals("UserCardAllGetApi")){
			try{
				cardList = new ArrayList<>();
				cardList = datasource.getAllUserCard(settings.getInt("id_user",0));
				// nbCartes comes from the last onCreateView or onResume; 0 there means the adapter
				// may not exist yet, so it is built when missing.
				if(nbCartes == 0 && cardList.size() > 0){
					mainContainer.setVisibility(View.VISIBLE);
					bottom_container.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					if(adapter == null){
						setAdapter();
					}else {
						addAdsRow(cardList);
						adapter.setData(cardListWithAds);
					}
					HomePageActivity.changeNumbersCards();
				}else if(cardList.size() > 0){
					addAdsRow(cardList);
					adapter.setData(cardListWithAds);
					mainContainer.setVisibility(View.VISIBLE);
					bottom_container.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					HomePageActivity.changeNumbersCards();
				}else{
					mainContainer.setVisibility(View.GONE);
					bottom_container.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				initializeFilterMyCardList();
			}catch (Exception exception){
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
			// Runs after the try block, so the widget is refreshed even when that block threw.
			Utils.updateAppWidget(activity.getApplicationContext()); // USED FOR WIDGET
		}
	}

	/**
	 * doInBackground merges the remote cards into the database; onPostExecute then updates the
	 * screen on the main thread.
	 */
	private class HandleGetAllMyCardApi extends AsyncTask<JSONObject, Void, Void> {

		@Override
		protected Void doInBackground(JSONObject... jsonObjects) {
			JSONObject jsonResponse = jsonObjects[0];
			JSONObject jsonUserCardData;
			JSONArray jsonArrayUserCards;
			JSONObject jsonImage;

			try{
				JSONObject jsonData;

				// Any other status skips the merge and the delete, but onPostExecute still runs
				// and reloads local data.
				if (jsonResponse.getString("status").equals("success")) {


					jsonData = jsonResponse.getJSONObject("data");
					jsonArrayUserCards = jsonData.getJSONArray("user_cards");
					// Cleared before refilling so the delete below uses only this response's ids.
					myCardUuidListFromApi.clear();

					if (jsonArrayUserCards.length() != 0) {
						for (int i = 0; i < jsonArrayUserCards.length(); i++) {

							JSONObject jsonCard = null;
							jsonUserCardData = jsonArrayUserCards.getJSONObject(i);

							myCardUuidListFromApi.add(jsonUserCardData.getString("id"));
							// A user card with a "card" object refers to a catalog card and takes
							// its name, barcode type and image from it; otherwise custom_name and
							// custom_barcode_type are used and the image path stays empty.
							if (jsonUserCardData.has("card")) {
								jsonCard = jsonUserCardData.getJSONObject("card");
							}

							String enseignName = "";
							String encodeMyCardType = "";
							String enseignImagePath = "";

							if (jsonCard != null){
								enseignName = jsonCard.getString("name");
								if(jsonCard.has("barcode_type")){
									encodeMyCardType = jsonCard.getString("barcode_type");
								}
								// "image" is required when "card" is present; a missing key throws
								// JSONException, the outer catch logs it, and the remaining cards,
								// the delete and the batch call are skipped for this response.
								jsonImage = jsonCard.getJSONObject("image");
								enseignImagePath = jsonImage.getString("name");

							}else {
								if (jsonUserCardData.has("custom_name")){
									enseignName = jsonUserCardData.getString("custom_name");
								}
								if(jsonUserCardData.has("custom_barcode_type")){
									encodeMyCardType = jsonUserCardData.getString("custom_barcode_type");
								}
							}

							// A local card is matched first by remote id, then by legacy_id when
							// the response has one.
							MyCard myCard = datasource.getMyCardByUuid(jsonUserCardData.getString("id"));

							if (myCard==null && jsonUserCardData.has("legacy_id")){
								myCard = datasource.getMyCardByLegacyId(jsonUserCardData.getInt("legacy_id"));
							}

							// New local card: legacy_id and last name default to 0 and "",
							// first_name and identifier are required. On a first connection the
							// third card in the array gets position 2; otherwise every card gets
							// 0.
							if (myCard == null){
								datasource.createMyCardWithPosition(
										jsonUserCardData.has("legacy_id")?jsonUserCardData.getInt("legacy_id"):0,
										settings.getInt("id_user", 0),
										jsonUserCardData.has("last_name")?jsonUserCardData.getString("last_name"):"",
										jsonUserCardData.getString("first_name"),
										jsonUserCardData.getString("identifier"),
										jsonCard!= null?jsonCard.getString("id"):"",
										"",
										"",
										"",
										jsonUserCardData.has("comment")?jsonUserCardData.getString("comment"):"",
										enseignName,
										encodeMyCardType,
										enseignImagePath,
										isFirstConnection?i:0,
										"",
										"",
										settings.getString("id_user_api", ""),
										jsonUserCardData.getString("id"));
							}else {
								// A card that already has a remote id is updated by that id;
								// otherwise it was found by legacy id, and that record takes the
								// remote id from the response.
								if(myCard.getUuid() != null && !myCard.getUuid().equals(""))
									datasource.updateMyCardByUuid(
											myCard.getUuid(),
											settings.getInt("id_user", 0),
											jsonUserCardData.has("last_name")?jsonUserCardData.getString("last_name"):"",
											jsonUserCardData.getString("first_name"),
											jsonUserCardData.getString("identifier"),
											jsonCard!= null?jsonCard.getString("id"):"",
											"",
											"",
											"",
											jsonUserCardData.has("comment")?jsonUserCardData.getString("comment"):"",
											enseignName,
											encodeMyCardType,
											enseignImagePath,
											"",
											"",
											settings.getString("id_user_api", ""));
								else if (jsonUserCardData.has("legacy_id")){
									datasource.updateMyCardByLegacyId(
											jsonUserCardData.getString("id"),
											settings.getInt("id_user", 0),
											jsonUserCardData.has("last_name")?jsonUserCardData.getString("last_name"):"",
											jsonUserCardData.getString("first_name"),
											jsonUserCardData.getString("identifier"),
											jsonCard!= null?jsonCard.getString("id"):"",
											"",
											"",
											"",
											jsonUserCardData.has("comment")?jsonUserCardData.getString("comment"):"",
											enseignName,
											encodeMyCardType,
											enseignImagePath,
											"",
											"",
											jsonUserCardData.getInt("legacy_id"),
											settings.getString("id_user_api", ""));
								}
							}
						}
					}
					// Runs after the loop even for an empty user_cards array, with the id list
					// from this response.
					datasource.deleteAllMyCardByUserWhereNotInWebService(settings.getString("id_user_api", ""), myCardUuidListFromApi);
					// The cast requires mContext to be an Activity.
					Utils.getBatchHelper((Activity) mContext).processGetMyCards();
				}
			}catch (Exception e){
				LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
			}

			return null;
		}

		/**
		 * Pushes local cards that have no user first, then reloads cardList and picks the list or
		 * the empty layout. Exceptions are recorded and the widget is refreshed in either case.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			try{
				performCreateCardRequestForCardWithoutUser();
				cardList = new ArrayList<>();
				cardList = datasource.getAllUserCard(settings.getInt("id_user",0));
				if(nbCartes == 0 && cardList.size() > 0){
					mainContainer.setVisibility(View.VISIBLE);
					bottom_container.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					if(adapter == null){
						setAdapter();
					}else {
						addAdsRow(cardList);
						adapter.setData(cardListWithAds);
					}
					HomePageActivity.changeNumbersCards();
				}else if(cardList.size() > 0){
					addAdsRow(cardList);
					adapter.setData(cardListWithAds);
					mainContainer.setVisibility(View.VISIBLE);
					bottom_container.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					HomePageActivity.changeNumbersCards();
				}else{
					mainContainer.setVisibility(View.GONE);
					bottom_container.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				initializeFilterMyCardList();

			}catch (Exception exception){
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
			Utils.updateAppWidget(activity.getApplicationContext()); // USED FOR WIDGET
		}
	}

	/**
	 * cardList must already be loaded. The adapter gets cardListWithAds and this fragment as cloud
	 * listener; drag-to-reorder is attached only when the saved order is 1.
	 */
	private void setAdapter(){

		addAdsRow(cardList);
		adapter = new MyCardLineAdapter(mContext, cardListWithAds, activity, isFirstConnection);

		adapter.setOnCloudClickListener(this);
		listCardByCategory.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
		// Tells RecyclerView that adapter changes do not change the view's own size.
		listCardByCategory.setHasFixedSize(true);
		listCardByCategory.setAdapter(adapter);

		if(Utils.getCardListOrderWay(settings) == 1){
			ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(listCardByCategory);
		}
	}
	/**
	 * Sets only the top margin, in pixels, and zeroes the others; recyclerContainer's params must
	 * be RelativeLayout.LayoutParams.
	 */
	private void updateListMargin(int topMargin){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recyclerContainer.getLayoutParams();
		layoutParams.setMargins(0, topMargin, 0, 0);
		recyclerContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Creates the data source when it is still null, then shows the top cards three per row, so
	 * nine cards fill three rows.
	 */
	private void initializeTopNineCards(){
		if(datasource == null){
			datasource = new DataSource(mContext);
		}

		topNineCards = datasource.getTopNineCards();

		topNineCardsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
		topNineCardsAdapter = new TopNineCardsAdapter(mContext, topNineCards);
		topNineCardsRecyclerView.setAdapter(topNineCardsAdapter);

	}

	/**
	 * Reads the count again and shows the list, building the adapter when missing, or the top
	 * cards grid. Errors are caught and logged so the ad still resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try{
			nbCartes = datasource.getNumberOfMyCards(settings.getInt("id_user",0));
		}catch (Exception exception){
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
		try{
			if(nbCartes > 0){
				mainContainer.setVisibility(View.VISIBLE);
				listCardByCategory.setVisibility(View.VISIBLE);
				bottom_container.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				cardList = new ArrayList<>();
				cardList = datasource.getAllUserCard(settings.getInt("id_user",0));
				if(adapter == null){
					setAdapter();
				}else {
					addAdsRow(cardList);
					adapter.setData(cardListWithAds);
				}
			}else{
				mainContainer.setVisibility(View.GONE);
				bottom_container.setVisibility(View.GONE);
				initializeTopNineCards();
				emptyLayout.setVisibility(View.VISIBLE);
			}
			HomePageActivity.changeNumbersCards();
			nbCartesPrev = nbCartes;
		}catch (Exception ex){
			ex.printStackTrace();
			LogUtils.debug("DEBUG__NAAN", "message : " + ex.getMessage());
		}

		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Each change lowercases and trims the text, e.g. " Sho " becomes "sho", cancels the previous
	 * search task and starts a new one.
	 */
	public void initializeFilterMyCardList(){
		searchCardEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String charText = s.toString().toLowerCase().trim();

				if(filterMyCardsTask != null){
					// A task cancelled before it finishes does not reach onPostExecute, so a stale
					// result cannot replace a newer one.
					filterMyCardsTask.cancel(true);
				}

				filterMyCardsTask = new FilterMyCards().execute(charText);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@SuppressLint("StaticFieldLeak")
	private class FilterMyCards extends AsyncTask<String, Void, Void>{

		List <MyCard> cardListFiltered = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... strings) {
			String charText = strings[0];

			if(!charText.equals("")){
				for(int i = 0 ; i < cardList.size(); i++){

					if(cardList.get(i).getEnseignNameMyCard().toLowerCase().contains(charText)){
						cardListFiltered.add(cardList.get(i));
					}
				}
			}else{
				// Uses cardList itself; addAdsRow copies its cards into cardListWithAds anyway.
				cardListFiltered = cardList;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			// In the empty state there is no adapter, so the result is dropped.
			if(adapter != null){
				addAdsRow(cardListFiltered);
				adapter.setData(cardListWithAds);
			}

			super.onPostExecute(aVoid);
		}
	}

	int nbCartesPrev = -1;
	/**
	 * Distance applied to bottom_container when it slides away during a scroll.
	 */
	private float bottomHeightInPx = 0;
	/**
	 * Scrolling down slides the bottom bar by bottomHeightInPx and the search bar up by 50dp;
	 * scrolling up, or a dy of 0, moves both back to 0.
	 */
	private void initScrollListener() {

		// getting 50dp
		float pixels =
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						50, getResources().getDisplayMetrics());


		listCardByCategory.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// State 1 is RecyclerView.SCROLL_STATE_DRAGGING. With 10 items and position 9 as
				// the last visible one, 9 + 1 equals 10, so the bottom bar slides away when a drag
				// starts at the end of the list.
				if (newState == 1) {
					// The cast requires the layout manager set in setAdapter to be a
					// LinearLayoutManager.
					LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(listCardByCategory.getLayoutManager());

					layoutManager.findLastVisibleItemPosition();
					if ((layoutManager.findLastVisibleItemPosition() + 1) == layoutManager.getItemCount()) {

						bottom_container.animate().translationY(bottomHeightInPx);


					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0) {
					LogUtils.debug("FIHIFHEF", "bottomHeightInPx : " + bottomHeightInPx);
					bottom_container.animate().translationY(bottomHeightInPx);
					searchCardLinearLayout.animate().translationY(-pixels);
				} else {
					bottom_container.animate().translationY(0);
					searchCardLinearLayout.animate().translationY(0);
				}
			}
		});
	}

	/**
	 * The ad is paused before the fragment, and only when one exists.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Opens AddCardsActivity on top of the host; the host stays open.
	 */
	public void goToAddCards(){
		startActivity(new Intent(activity, AddCardsActivity.class));
	}

	/**
	 * The dialog is kept in cloudDialog so the button callbacks act only on this dialog.
	 */
	@Override
	public void onCloudClick(int position, MyCard myCard, MyCardLineAdapter.MyCardHolder holder) {
		// The dialog is shown with fm from the second constructor; an instance made with the
		// no-argument constructor uses the fragment's own manager instead.
		cloudDialog = new BelralioDialog("Belralio", activity.getString(R.string.cloud_dialog_message), activity.getString(R.string.cloud_dialog_positive_button_text), activity.getString(R.string.cloud_dialog_negative_button_text), this);
		cloudDialog.show(fm != null ? fm : getFragmentManager(), "cloudDialog");
	}

	/**
	 * A drag hides the bottom bar and the search bar; any other state shows both again, but only
	 * when the bottom bar was hidden.
	 */
	@Override
	public void onSelectedChanged(int actionState) {
		if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
			bottom_container.setVisibility(View.GONE);
			searchCardLinearLayout.setVisibility(View.GONE);
		}else if(bottom_container.getVisibility() == View.GONE){
			bottom_container.setVisibility(View.VISIBLE);
			searchCardLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens RegistrationLoginActivity with "login" set to true and closes the host activity.
	 */
	@Override
	public void onClickPositive(BelralioDialog belralioDialog) {
		if(belralioDialog == cloudDialog){
			Intent intent = new Intent(activity, RegistrationLoginActivity.class);
			intent.putExtra("login", true);
			startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Only closes the cloud dialog; other dialogs are left alone.
	 */
	@Override
	public void onClickNegative(BelralioDialog belralioDialog) {
		if(belralioDialog == cloudDialog){
			belralioDialog.dismiss();
		}
	}

	/**
	 * The cloud dialog has no neutral action.
	 */
	@Override
	public void onClickNeutral(BelralioDialog belralioDialog) {

	}
}
