/*
 * Shows the account screen: a profile list and a left navigation drawer, both filled from constant
 * lists, under a custom action bar title whose home icon opens the drawer. A disconnect menu item
 * appears only while a user is logged in. Choosing it opens a confirmation dialog, and this
 * activity, as the dialog's delegate, signs the user out when the positive button is pressed. The
 * menu callbacks rely on utils, mDrawerToggle and oneTapClient set in onCreate, and
 * onClickPositive relies on the menu stored in onCreateOptionsMenu.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.zalbevo.adapter.ProfilListItemAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.Constant;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.modele.view.ListItem;
import com.zalbevo.modele.view.leftDrawerItem;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.facebook.login.LoginManager;
import com.belralio.novactive.R;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

public class ProfileListActivity extends AppCompatActivity implements BelralioDialogDelegate {

    private ListView myListView;
    private HackyDrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Drawer rows, copied from the constant drawer menu list in onCreate.
     */
    List<leftDrawerItem> dataList;
    CustomDrawerAdapter adapter;

    /**
     * Profile rows shown in the main list, copied from the constant profile list items.
     */
    List<ListItem>dataListItem;
    ProfilListItemAdapter adapterListItem;
    DataSource datasource;
    Utils utils;
    Activity activity;
    BelralioDialog dialogDisconnect;
    /**
     * Kept from onCreateOptionsMenu so the disconnect item can be hidden after sign-out; null
     * until the menu has been created.
     */
    Menu menu;

    private GoogleSignInClient googleSignInClient;
    private SignInClient oneTapClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_default_list);
        activity = this;
        datasource = new DataSource(this);
        getSupportActionBar();
        utils = new Utils(getApplicationContext());
        initialisationActionBar();
        dataListItem = new ArrayList<>();
        dataList = new ArrayList<>();

        //drawer layout
        mDrawerLayout = (HackyDrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        myListView = (ListView) findViewById(R.id.listview_profile_list);
        // addAll copies the constant list's elements into this activity's own list, so the adapter
        // never holds the shared constant list itself.
        dataListItem.addAll(Constant.profile_list_items);


        adapterListItem= new ProfilListItemAdapter(this,dataListItem);
        myListView.setAdapter(adapterListItem);

        dataList.addAll(Constant.drawer_menu_list);
        //Set adapter data
        adapter = new CustomDrawerAdapter(this, R.layout.item_left_drawer,dataList,mDrawerLayout);
        mDrawerList.setAdapter(adapter);

        // The same string is used as the accessibility description for both opening and closing
        // the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout, R.string.my_belralio,R.string.my_belralio);

        // Registering the toggle as the drawer listener keeps its home icon state in step with the
        // drawer opening and closing.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Asks the drawer layout's parents not to intercept touch events from it.
        mDrawerLayout.requestDisallowInterceptTouchEvent(true);


        //get the Sign In Client
        oneTapClient = Identity.getSignInClient(activity);
    }

    private void initialisationActionBar(){

        ActionBar actionbar = getSupportActionBar();


        LayoutInflater inflator              = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root parameters are not applied; the
        // centred wrap-content parameters are passed to setCustomView instead.
        View v                               = inflator.inflate(R.layout.action_bar_layout_text, null);
        TextView title                       = v.findViewById(R.id.textview_title_page);
        title.setText(R.string.my_account);
        // With no unit given, setTextSize treats 20 as scaled pixels.
        title.setTextSize(20);
        ActionBar.LayoutParams params        = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        actionbar.setCustomView(v, params);
        // The up arrow is replaced by a menu icon, and the up button is enabled below so its click
        // reaches the drawer toggle.
        actionbar.setHomeAsUpIndicator(R.drawable.menu_2018);
        actionbar.setElevation(0);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m){

        this.menu = m;

        getMenuInflater().inflate(R.menu.profile, menu);

        // The disconnect item is hidden when no user is logged in, so the disconnect dialog can
        // only be reached while signed in.
        if (!utils.currentUserIsLogged(this)){
            menu.findItem(R.id.action_disconnect).setVisible(false);
        }
        return true;

    }

    private void showDialogSuccess() {
        dialogDisconnect = new BelralioDialog(getString(R.string.disconnect),
                getString(R.string.sur_disconnect),
                getString(R.string.disconnect),
                getString(R.string.cancel),
                this);

        dialogDisconnect.show(getSupportFragmentManager(), "NoConnection");
        // The one-tap client is signed out as soon as the dialog is shown, before either button is
        // pressed.
        oneTapClient.signOut();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Activate the navigation drawer toggle
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (id) {

            case R.id.action_disconnect:
                // After showing the dialog, control still falls through to the superclass, whose
                // result is returned.
                showDialogSuccess();
                break;

        }

        return super.onOptionsItemSelected(item);
    };

    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // remove user
        SharedPreferences settings = getSharedPreferences("userData", 0);
        settings.edit().clear().apply();
        settings = getSharedPreferences("auth", 0);
        settings.edit().clear().apply();
        // remove facebook and google signin
        LoginManager.getInstance().logOut();
        // A Google client is built with an ID token request for the app's web client ID only so
        // that signOut can be called on it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
        googleSignInClient.signOut();

        // disactivateProfileItems
        menu.findItem(R.id.action_disconnect).setVisible(false);
        Utils.getBatchHelper(activity).processDeconnection();

        Utils.updateAppWidgetProvider(activity.getApplicationContext());
    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {

    }

}
