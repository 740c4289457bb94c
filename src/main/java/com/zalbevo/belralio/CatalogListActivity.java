/*
 * Runs one fixed chain per instance. onCreate wires the drawer and both lists, then getToken runs,
 * then getCatalogs, then showCatalogs, each step started from the previous step's success.
 * catalogList and myCatalogList are shared by reference with their adapters, so the parse loop
 * fills them and a single notifyDataSetChanged in showCatalogs displays them. The loading view
 * stays up until showCatalogs runs, which both the success path and every failure callback reach.
 * The drawer opens through the action bar's home button and mDrawerToggle.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.adapter.CatalogsAdapter;
import com.zalbevo.adapter.CustomDrawerAdapter;
import com.zalbevo.adapter.MyCardCatalogsAdapter;
import com.zalbevo.bdd.modele.Catalog;
import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.config.Constant;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.TiendeoConfig;
import com.zalbevo.modele.view.leftDrawerItem;
import com.zalbevo.ui.WrapContentLinearLayoutManager;
import com.belralio.novactive.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue list (Tiendeo), with the left navigation drawer. A token is asked first
 * (TiendeoConfig.TOKEN_POST_URL, Basic APIKEY_BASE64, client_credentials), then the catalogues
 * (TiendeoConfig.CATALOG_GET_URL, Bearer token): a JSON array of {id, name, short_description,
 * image_url, retailer}. When the "retailer" extra is given (deep link of a card), that retailer's
 * catalogues are shown on top as covers (MyCardCatalogsAdapter), the others below
 * (CatalogsAdapter). A tap on either opens CatalogActivityActivity.
 */
public class CatalogListActivity extends AppCompatActivity implements CatalogsAdapter.CatalogsInteractionInterface {
    /**
     * Set to this in onCreate and used as the Context for the catalogue Intent.
     */
    Activity activity;
    private HackyDrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    CustomDrawerAdapter adapter;
    List<leftDrawerItem> dataList;
    /**
     * Null when the intent has no retailer extra; every catalogue then goes to catalogList and the
     * top section stays hidden.
     */
    String retailer;
    /**
     * Both lists start empty and only getCatalogs appends to them; the adapters keep these same
     * instances.
     */
    List<Catalog> catalogList = new ArrayList<>();
    List<Catalog> myCatalogList = new ArrayList<>();
    CatalogsAdapter catalogsAdapter;
    MyCardCatalogsAdapter myCardCatalogsAdapter;
    View catalogsContainer;
    View myCatalogsContainer;
    TextView catalogEmpty;
    ConstraintLayout loadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_list);
        activity = this;
        retailer = getIntent().getStringExtra("retailer");
        initialisationActionBar();

        dataList = new ArrayList<>();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // addAll copies the shared menu entries into a new list, so the adapter holds its own list
        // rather than Constant.drawer_menu_list itself.
        dataList.addAll(Constant.drawer_menu_list);
        adapter = new CustomDrawerAdapter(this, R.layout.item_left_drawer, dataList, mDrawerLayout);
        mDrawerList.setAdapter(adapter);
        // The two string arguments are the accessibility descriptions for opening and closing;
        // both use the same text here.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.my_belralio, R.string.my_belralio);
        // Registered so the toggle tracks drawer slides; onOptionsItemSelected then relies on it
        // to open and close the drawer.
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        catalogsContainer = findViewById(R.id.catalogsContainer);
        myCatalogsContainer = findViewById(R.id.myCatalogsContainer);
        catalogEmpty = findViewById(R.id.catalogEmpty);
        loadingContainer = findViewById(R.id.loadingContainer);
        TextView catalogsTitle = findViewById(R.id.catalogsTitle);
        catalogsTitle.setText(R.string.catalog_listing_catalogs_title);
        TextView myCatalogsTitle = findViewById(R.id.myCatalogsTitle);
        // Shows the retailer name; when retailer is null, showCatalogs hides this section anyway.
        myCatalogsTitle.setText(retailer);

        RecyclerView catalogsRecyclerView = findViewById(R.id.catalogs);
        catalogsRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The list scrolls with the page (NestedScrollView), not by itself.
        catalogsRecyclerView.setNestedScrollingEnabled(false);
        catalogsAdapter = new CatalogsAdapter(this, catalogList);
        catalogsRecyclerView.setAdapter(catalogsAdapter);

        RecyclerView myCatalogsRecyclerView = findViewById(R.id.myCatalogs);
        // Horizontal, so the retailer's covers form one scrolling strip above the vertical list.
        myCatalogsRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myCardCatalogsAdapter = new MyCardCatalogsAdapter(this, myCatalogList, this);
        myCatalogsRecyclerView.setAdapter(myCardCatalogsAdapter);

        // State before any answer arrives: the retailer section is hidden and the loading is
        // shown, while catalogsContainer and catalogEmpty keep their layout visibility until
        // showCatalogs runs.
        myCatalogsContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        getToken();
    }

    private void getToken() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The token request authenticates with the Basic key; the catalogue request below uses the
        // Bearer token instead.
        client.addHeader("Authorization", "Basic " + TiendeoConfig.APIKEY_BASE64);
        RequestParams params = new RequestParams();
        params.put("grant_type", "client_credentials");
        client.post(TiendeoConfig.TOKEN_POST_URL, params, new CatalogsResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optString gives an empty string when access_token is absent, and the catalogue
                // request is still sent.
                getCatalogs(response.optString("access_token"));
            }
        });
    }

    private void getCatalogs(String accessToken) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + accessToken);
        // Only the JSONArray form of onSuccess is overridden, because the catalogue answer is an
        // array.
        client.get(TiendeoConfig.CATALOG_GET_URL, new CatalogsResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonCatalog = response.optJSONObject(i);
                    Catalog catalog = new Catalog();
                    catalog.setId(jsonCatalog.optInt("id"));
                    catalog.setName(jsonCatalog.optString("name"));
                    catalog.setShortDecription(jsonCatalog.optString("short_description"));
                    catalog.setImageUrl(jsonCatalog.optString("image_url"));
                    // The match ignores case: with retailer "abc", a catalogue whose retailer is
                    // "ABC" goes to the top list and one for "xyz" goes to the lower list.
                    if (retailer != null && retailer.equalsIgnoreCase(jsonCatalog.optString("retailer"))) {
                        myCatalogList.add(catalog);
                    } else {
                        catalogList.add(catalog);
                    }
                }
                // Called once, after the whole array is parsed, so both adapters refresh together.
                showCatalogs();
            }
        });
    }

    /**
     * Hides the loading and shows the sections that have catalogues, or the empty text.
     */
    private void showCatalogs() {
        loadingContainer.setVisibility(View.GONE);
        // The adapters hold catalogList and myCatalogList by reference, so notifying them is
        // enough to show the appended items.
        catalogsAdapter.notifyDataSetChanged();
        myCardCatalogsAdapter.notifyDataSetChanged();
        // Worked case: 2 retailer catalogues and 0 others show only the top section, while 0 and 0
        // hide both sections and show catalogEmpty.
        myCatalogsContainer.setVisibility(myCatalogList.isEmpty() ? View.GONE : View.VISIBLE);
        catalogsContainer.setVisibility(catalogList.isEmpty() ? View.GONE : View.VISIBLE);
        catalogEmpty.setVisibility(myCatalogList.isEmpty() && catalogList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Any failure of either request ends the loading with what was received (nothing).
     */
    private class CatalogsResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            LogUtils.debug("DEBUG_CATALOG", "catalogs error : " + statusCode);
            // After a failed token request getCatalogs never runs, so both lists are empty and
            // catalogEmpty is shown.
            showCatalogs();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LogUtils.debug("DEBUG_CATALOG", "catalogs error : " + statusCode);
            showCatalogs();
        }
    }

    @Override
    public void onClicked(Catalog catalog) {
        Intent catalogIntent = new Intent(activity, CatalogActivityActivity.class);
        catalogIntent.putExtra("catalog", catalog);
        startActivity(catalogIntent);
    }

    private void initialisationActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.action_bar_layout_text, null);
        TextView textview_title_header = v.findViewById(R.id.textview_title_page);
        // The font is loaded from assets each time the action bar is built, which happens once per
        // onCreate.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        textview_title_header.setText(R.string.catalog_listing_catalogs_title);
        textview_title_header.setTypeface(font);
        textview_title_header.setTextSize(20);
        // WRAP_CONTENT with CENTER gravity centres the title in the action bar.
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBar.setElevation(0);
        // Home opens the drawer, hence the menu icon.
        actionBar.setHomeAsUpIndicator(R.drawable.menu_2018);
        actionBar.setDisplayShowCustomEnabled(true);
        // Makes the home button send android.R.id.home, which mDrawerToggle handles in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home click to open or close the drawer; other items go to the
        // default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
