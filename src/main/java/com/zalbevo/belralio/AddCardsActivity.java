/*
 * Lets the user pick cards to add, filtered by a country chosen from a right-hand drawer. onCreate
 * loads the one-click card list for the current country from DataSource, builds the pager with
 * swiping disabled and fills the drawer with zone headers and countries. Choosing a country calls
 * refreshListOfCards, which stores the id in the "userData" preferences, rebuilds the pager and
 * reloads the one-click list. Text typed in the search field moves the pager to its first page and
 * filters the name fragment cached in onCreateOptionsMenu. A successful create-card result
 * refreshes the home counters and closes this screen, while scan results on the third page go to
 * that page's fragment.
 */
package com.zalbevo.belralio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbevo.adapter.AddCardsAdapter;
import com.zalbevo.adapter.CardLineAdapter;
import com.zalbevo.adapter.CountryItemRightDrawerAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.Country;
import com.zalbevo.config.Constant;
import com.zalbevo.fragment.NameListFragment;
import com.zalbevo.interfaces.OnCreateCustomCardClickListener;
import com.zalbevo.modele.view.CountryRightDrawerItem;
import com.zalbevo.override.CustomViewPager;
import com.zalbevo.ui.BelralioSecurityDelegate;
import com.belralio.novactive.R;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Serves as the text watcher for its own search field and as the listener that opens the
 * custom-card screen with a typed name.
 */
public class AddCardsActivity extends AppCompatActivity implements TextWatcher, SearchView.OnCloseListener, BelralioSecurityDelegate, OnCreateCustomCardClickListener{
	CustomViewPager mViewPager;
	AddCardsAdapter pageAdapter;
	RelativeLayout listCardLayout, adInOneClicLayout;
	ListView listAdInOneClick;
	DataSource dataSource;
	List<Card> cardList;
	/**
	 * Assigned only in refreshListOfCards, so the one-click list view has no adapter until a
	 * country is picked.
	 */
	private CardLineAdapter adapter = null;

	private CountryItemRightDrawerAdapter dataAdapter = null;
	/**
	 * Row kinds passed to CountryRightDrawerItem: 0 for a zone header row, 1 for a country row.
	 */
	private final static int TYPE_ZONE = 0, TYPE_COUNTRY = 1;
	/**
	 * Positions in dataList of the zone header rows, kept sorted by the TreeSet and handed to the
	 * drawer adapter with the list.
	 */
	TreeSet<Integer> sectionHeader;
	List<CountryRightDrawerItem> dataList;
	List<Country> countryList;
	private DrawerLayout countryRightDrawer;
	private Context context;

	// Identifiant int de la véritable country tel que stocké en base de donnée
	int idCountryGlobal = 6;
	// Identifiant int de l'item sélectionné dans la listView - pour les actions
	// sur la listView
	int idCountryPosition = 2;
	private ListView mDrawerList;
	SharedPreferences settings;
	private EditText searchEditText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_cards);

		context = this;
		settings = getSharedPreferences("userData", 0);

		countryRightDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.country_right_drawer);

		listCardLayout = (RelativeLayout) findViewById(R.id.layout_list_of_cards);
		adInOneClicLayout = (RelativeLayout) findViewById(R.id.layout_add_cards_in_one_clic);
		listAdInOneClick = (ListView) findViewById(R.id.list_of_cards_add_in_one_clic);

		mViewPager = (CustomViewPager) findViewById(R.id.myViewPagerAddCards);
		// disabling swipe between pager
		mViewPager.setPagingEnabled(false);

		dataSource = new DataSource(this);
		setupSearchView();
		initializeActionBar();
		// Uses the default country id 6 until a country is picked in the drawer.
		cardList = dataSource.getAllCardsVisibleByAdInOneClickAndByCountry(idCountryGlobal);

		pageAdapter = new AddCardsAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(pageAdapter);

		// Must run after dataSource and mViewPager are set, since it queries countries and passes
		// the pager to the drawer adapter.
		initilisationRightDrawerCountries();

	}

	View actionBarView;

	// Initialisation de l'Action Bar
	private void initializeActionBar() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		actionBarView = inflater.inflate(R.layout.action_bar_layout_text, null);
		TextView titre = actionBarView.findViewById(R.id.textview_title_page);
		titre.setText(R.string.title_activity_add_card);
		titre.setTextSize(20);
		titre.setTextSize(20);

		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		actionBar.setCustomView(actionBarView, layout);
		actionBar.setElevation(0);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);

	}

	/**
	 * Country rows are appended without touching sectionHeader, so only addZone marks header
	 * positions.
	 */
	public void addCountry(CountryRightDrawerItem item) {
		dataList.add(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void addZone(CountryRightDrawerItem item) {
		dataList.add(item);
		// The header index is the position this item just took, so with three rows already present
		// the header lands at index 3 and 3 joins sectionHeader.
		sectionHeader.add(dataList.size() - 1);
	}

	private void initilisationRightDrawerCountries() {
		dataList = new ArrayList<>();
		sectionHeader = new TreeSet<>();

		// on fetch les pays disponibles depuis la bdd, groupés par zone ;
		// chaque nouvelle zone ajoute un en-tête de section dans le drawer
		countryList = dataSource.getAllCountryAvailableByZone();

		// With no countries nothing is added and the drawer list keeps no adapter.
		if (countryList.size() > 0) {
			int idzone = countryList.get(0).getIdZone();
			addZone(new CountryRightDrawerItem(TYPE_ZONE,
					getZoneNameByLang(countryList.get(0))));

			// Relies on countries arriving grouped by zone, since a header is inserted only when a
			// row's zone id differs from the previous one. For zones 1,1,2 the rows become header,
			// country, country, header, country and sectionHeader holds 0 and 3; a zone that
			// reappears after another one gets a second header.
			for (int i = 0; i < countryList.size(); ++i) {
				if (idzone != countryList.get(i).getIdZone()) {
					addZone(new CountryRightDrawerItem(TYPE_ZONE,
							getZoneNameByLang(countryList.get(i))));
					addCountry(new CountryRightDrawerItem(TYPE_COUNTRY,
							countryList.get(i).getImgPath(),
							getCountryNameByLang(countryList.get(i)),
							countryList.get(i).getIdCountry()));
					idzone = countryList.get(i).getIdZone();
				} else {
					addCountry(new CountryRightDrawerItem(TYPE_COUNTRY,
							countryList.get(i).getImgPath(),
							getCountryNameByLang(countryList.get(i)),
							countryList.get(i).getIdCountry()));
				}
			}

			dataAdapter = new CountryItemRightDrawerAdapter(this,
					R.layout.item_country_right_drawer, dataList, sectionHeader,
					this, mViewPager);
			mDrawerList.setAdapter(dataAdapter);
			// Asks the drawer layout and its parents not to intercept touch events.
			countryRightDrawer.requestDisallowInterceptTouchEvent(true);

		}
	}

	/*
	 * @formatter:off param is country object return name of country from string
	 * resources
	 *
	 * @formatter:on
	 */

	private String getCountryNameByLang(Country country) {
		// Looks up "c" plus the country id, e.g. "c6", in Constant.countryZoneIdRemoteName and
		// passes the value to getString as a resource id, so the text follows the current locale.
		return getString(Constant.countryZoneIdRemoteName.get(
				"c" + country.getIdCountry()).intValue());

	}

	/**
	 * Same lookup with "z" plus the zone id, e.g. "z3".
	 */
	private String getZoneNameByLang(Country country) {
		return getString(Constant.countryZoneIdRemoteName.get(
				"z" + country.getIdZone()).intValue());

	}

	
	NameListFragment fragmentCardName;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_card, menu);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Cached here for onTextChanged; while it is null, typed text is not filtered.
		fragmentCardName = (NameListFragment) pageAdapter.getNameFragment();

		return super.onCreateOptionsMenu(menu);
	}

	private void setupSearchView() {
		searchEditText = findViewById(R.id.edittext_search);
		searchEditText.addTextChangedListener(this);
	}

	/**
	 * Returns the drawer row position of the selected country, not its database id; it stays 2
	 * until a country is picked.
	 */
	public int getCurrentCountrySelect() {
		return idCountryPosition;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up arrow simply closes this activity.
			finish();
			break;
		// Toggles the country drawer on the end side, the right side in left-to-right layouts.
		case R.id.action_choose_country:
			if (countryRightDrawer
					.isDrawerOpen(GravityCompat.END)) {
				countryRightDrawer
						.closeDrawer(GravityCompat.END);
			} else {
				countryRightDrawer
						.openDrawer(GravityCompat.END);
			}
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}

	static final int CREATE_CARD_REQUEST = 1; // The request code

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

		// Re-reads the "userData" preferences; MODE_PRIVATE is the same value as the 0 passed in
		// onCreate.
		settings = getSharedPreferences("userData",
				Context.MODE_PRIVATE);

		/*
		 * scan results on the third page go to the maiden fragment
		 */
		if (mViewPager.getCurrentItem() == 2 && requestCode == IntentIntegrator.REQUEST_CODE) {

			// Scan results arriving while the third page (index 2) is shown go to that
			// page's fragment and not to the code below.
			pageAdapter.getMaidenFragment().onActivityResult(requestCode,
					resultCode, data);

		} else {

			// Check which request we're responding to
			if (resultCode != 200) {
				// Any result code other than the custom value 200 goes to the default handling;
				// RESULT_OK is -1, so it also lands here.
				super.onActivityResult(requestCode, resultCode, data);

			} else {
				switch (requestCode) {

				// A successful card creation refreshes the home page card counters through a
				// static call and closes this screen.
				case CREATE_CARD_REQUEST:
					HomePageActivity.changeNumbersCards();
					finish();
					break;
				}
			}
		}
	}

	// Methode utilisée lorsqu'on selectionne un item du drawer country
	public void refreshListOfCards(int idCountry, int itemPosition) {
		// save the selected country
		idCountryGlobal = idCountry;
		// Both values are kept: the database id drives the card query, and the position drives the
		// checked drawer row and getCurrentCountrySelect.
		idCountryPosition = itemPosition;
		// Highlight the selected item
		mDrawerList.setItemChecked(itemPosition, true);
		CountryRightDrawerItem newLabel = (CountryRightDrawerItem) mDrawerList
				.getItemAtPosition(itemPosition);


		// Stored under "idCountry"; apply writes in the background.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("idCountry", idCountry);
		editor.apply();

		// A fresh adapter makes the pager rebuild its pages for the new country.
		pageAdapter = new AddCardsAdapter(getSupportFragmentManager(), this);
		pageAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(pageAdapter);

		cardList = dataSource.getAllCardsVisibleByAdInOneClickAndByCountry(idCountryGlobal);


		// The one-click list gets a new adapter over the reloaded cardList each time a country is
		// picked.
		adapter = new CardLineAdapter(this, cardList, this, 4);
		listAdInOneClick.setAdapter(adapter);


		// Closes the drawer once the new country's cards are set.
		countryRightDrawer.closeDrawers();
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit of the search text first forces the pager back to page 0.
		if (mViewPager.getCurrentItem() != 0) {
			mViewPager.setCurrentItem(0);
		}
		// Both the fragment and its adapter may be null; the text is then ignored. Otherwise it is
		// stored as the custom name and also used as the filter query.
		if (fragmentCardName != null && fragmentCardName.getAdapter() != null) {
			fragmentCardName.getAdapter().setCustomName(s.toString());
			fragmentCardName.getAdapter().getFilter().filter(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onClose() {
		// Returning false keeps SearchView's default close behaviour.
		return false;
	}

	@Override
	public void onRetrieveAccessToken(String AccsessToken) {

	}

	@Override
	public void onCreateCustomCardClick(String cardName) {


		// Opens the custom-card screen with the typed name in the "customCardName" extra.
		Intent i = new Intent(this, CreateCustomCardActivity.class);
		i.putExtra("customCardName", cardName);
		startActivity(i);
	}

}
