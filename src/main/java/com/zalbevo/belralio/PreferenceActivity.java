/*
 * Settings screen: it records a "tab_Settings" event, lists the entries of
 * Constant.preferences_list_items, and offers a left navigation drawer filled from
 * Constant.drawer_menu_list. The drawer is opened and closed by an ActionBarDrawerToggle, which
 * handles taps on the action bar's menu icon in onOptionsItemSelected. The custom action bar title
 * is set up before the lists are built.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbevo.adapter.CustomDrawerAdapter;
import com.zalbevo.adapter.ListItemAdapter;
import com.zalbevo.config.Constant;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.modele.view.ListItem;
import com.zalbevo.modele.view.leftDrawerItem;
import com.belralio.novactive.R;

import java.util.ArrayList;
import java.util.List;

public class PreferenceActivity extends AppCompatActivity {
    private ListView myListView;
    Activity activity;
    private HackyDrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    ListItemAdapter adapterListItem;
    List<ListItem> dataListItem;
    CustomDrawerAdapter adapter;
    List<leftDrawerItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_default_list);
        activity = this;
        // The tracking event is sent on every creation of this activity, including when it is
        // recreated.
        Utils.getBatchHelper(this).trackEvent("tab_Settings");
        initialisationActionBar();
        // Both adapters get new lists filled from the shared constant lists, not the constant
        // lists themselves.
        dataListItem = new ArrayList<>();
        dataList = new ArrayList<>();
        mDrawerLayout = (HackyDrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        myListView = (ListView) findViewById(R.id.listview_profile_list);
        dataListItem.addAll(Constant.preferences_list_items);
        adapterListItem = new ListItemAdapter(this, R.layout.item_default_list, dataListItem);
        myListView.setAdapter(adapterListItem);

        dataList.addAll(Constant.drawer_menu_list);
        // The drawer adapter also receives the drawer layout, which it can use to act on the
        // drawer from its rows.
        adapter = new CustomDrawerAdapter(this, R.layout.item_left_drawer, dataList, mDrawerLayout);
        mDrawerList.setAdapter(adapter);
        // The toggle is registered as a drawer listener so it follows the drawer's open and close
        // state. The same string serves as both accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.my_belralio, R.string.my_belralio);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerLayout.requestDisallowInterceptTouchEvent(true);


    }

    private void initialisationActionBar() {

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.action_bar_layout_text, null);
        TextView textview_title_header = (TextView) v.findViewById(R.id.textview_title_page);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        textview_title_header.setText(R.string.settings);
        textview_title_header.setTypeface(font);
        textview_title_header.setTextSize(20);
        // Centers the custom title view and sizes it to its content.
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBar.setElevation(0);
        // Shows a menu icon in the home position; taps on it are handled by mDrawerToggle.
        actionBar.setHomeAsUpIndicator(R.drawable.menu_2018);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listview, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toggle consumes the home button to open or close the drawer; any other item goes to
        // the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
