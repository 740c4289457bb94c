/*
 * Hosts the registration and login forms as two pages of a ViewPager under a custom two-tab
 * TabLayout. Swiping is disabled, so only tab selection changes the page. onCreate reads the
 * "subscribeFrom" extra, which getComeFromWhere exposes, then builds the action bar and the tabs.
 * The tab listener restyles the selected and deselected tabs and moves the pager. Back at the task
 * root asks for confirmation through a BelralioDialog whose positive button finishes the activity.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalbevo.adapter.RegistrationLoginAdapter;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.override.CustomViewPager;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.BelralioSecurityDelegate;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class RegistrationLoginActivity extends AppCompatActivity implements BelralioSecurityDelegate, BelralioDialogDelegate {
	Activity activity;
	CustomViewPager mViewPager;
	RegistrationLoginAdapter pageAdapter;
	ProgressDialog progessDialog;
	Utils utils;
	boolean login = false;
	String comeFromWhere;
	/**
	 * Kept so onClickPositive can tell the quit dialog apart from any other BelralioDialog that
	 * reports to this delegate.
	 */
	BelralioDialog dialogQuitApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_registration);

		Intent intent = getIntent();
		intent.getData();

		comeFromWhere = intent.getStringExtra("subscribeFrom");
		// With no "subscribeFrom" extra, the origin defaults to "classic_subscribe".
		if(comeFromWhere == null){
			comeFromWhere = "classic_subscribe";
		}
		LogUtils.debug("AUTHAUTH", "comeFromWhere : "+comeFromWhere);

		this.activity = this;
		utils = new Utils(this);
		mViewPager = findViewById(R.id.myViewPager);
		// Turning off paging means the pager moves only through setCurrentItem calls from the tab
		// listener or the login check below.
		mViewPager.setPagingEnabled(false);
		initialisationActionBar();

		initialisationTabLayoutAndViewPager();
	}

	public String getComeFromWhere(){
		return comeFromWhere;
	}

	// ---------------------------------------------------------------
	// Initialisation of the ViewPager and the TabLayout
	// ---------------------------------------------------------------
	private void initialisationTabLayoutAndViewPager() {

		// ---------------------------------------------------------------
		// initialisation of the different container of the viewpager
		// ---------------------------------------------------------------
		final LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final TabLayout mTabLayout = findViewById(R.id.login_tabs);

		// The "left" tab is built in its selected style and the "right" tab in its unselected
		// style, matching the registration tab being selected by default.
		TabLayout.Tab mTabOne = createTab(mInflater, mTabLayout, R.string.registration, "left");
		TabLayout.Tab mTabTwo = createTab(mInflater, mTabLayout, R.string.connexion, "right");

		mTabLayout.addTab(mTabOne);
		mTabLayout.addTab(mTabTwo);
		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// Forwards pager page changes to the TabLayout so the highlighted tab follows the visible
		// page.
		TabLayout.TabLayoutOnPageChangeListener mTabLayoutListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
		mViewPager.addOnPageChangeListener(mTabLayoutListener);

		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				LinearLayout background = view.findViewById(R.id.container);
				TextView text = view.findViewById(R.id.text);
				// Position 0 uses the left-edge drawables and position 1 the right-edge ones. The
				// selected text is dark and the unselected text grey.
				if(tab.getPosition() == 0){
					background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_selected_left));
					text.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
				}
				else {
					background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_selected_right));
					text.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
				}
				mViewPager.setCurrentItem(tab.getPosition());
				// An analytics event is sent only when the login tab (position 1) is selected.
				if(tab.getPosition() == 1)
					Utils.getBatchHelper(activity).trackEvent("tab_Login");
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				LinearLayout background = view.findViewById(R.id.container);
				TextView text = view.findViewById(R.id.text);
				if(tab.getPosition() == 0){
					background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_non_selected_left));
					text.setTextColor(ContextCompat.getColor(activity, R.color.text_grey));
				}
				else {
					background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_non_selected_right));
					text.setTextColor(ContextCompat.getColor(activity, R.color.text_grey));
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// The adapter receives the launching intent, so the pages can read the same extras and
		// data.
		pageAdapter = new RegistrationLoginAdapter(getSupportFragmentManager(), this, getIntent());
		mViewPager.setAdapter(pageAdapter);
		// Opens on the login tab when the "login" extra is true or the data host is "login" (a
		// link carries no extras).
		if((getIntent().getExtras() != null && getIntent().getExtras().getBoolean("login")) ||
		(getIntent().getData() != null && getIntent().getData().getHost() != null && getIntent().getData().getHost().equals("login"))){
			// Selecting the tab triggers the listener, which restyles both tabs and moves the
			// pager. The explicit setCurrentItem makes sure the pager still lands on page 1.
			TabLayout.Tab mTab = mTabLayout.getTabAt(1);
			if (mTab != null) {
				mTab.select();
			}
			mViewPager.setCurrentItem(1);
		}
	}

	/**
	 * Inflates a custom tab view whose background, text colour and outer margin depend on pos. Any
	 * value other than "left" is treated as the right-hand tab.
	 */
	public TabLayout.Tab createTab(LayoutInflater mInflater, TabLayout mTabLayout, int stringToDisplay, String pos) {
		TabLayout.Tab mTabOne = mTabLayout.newTab();
		View v = mInflater.inflate(R.layout.tab_element_registration_login, null);
		LinearLayout background = v.findViewById(R.id.container);
		TextView text = v.findViewById(R.id.text);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if(Objects.equals(pos, "left")) {
			background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_selected_left));
			// The margin of 17 is in pixels and applies only on the outer edge of each tab.
			param.setMarginStart(17);
		}
		else {
			background.setBackground(ContextCompat.getDrawable(activity, R.drawable.registration_login_tablayout_non_selected_right));
			text.setTextColor(ContextCompat.getColor(activity, R.color.text_grey));
			param.setMarginEnd(17);
		}
		text.setText(getApplicationContext().getResources().getString(stringToDisplay));
		v.setLayoutParams(param);
		mTabOne.setCustomView(v);
		return mTabOne;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The up arrow is enabled again here as well as in initialisationActionBar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
		// The custom view is centred and keeps its own size; zero elevation removes the shadow
		// between the action bar and the tabs.
		actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		actionBar.setElevation(0);

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// When this activity is the task root, back would leave the app, so a confirmation is
		// shown first; otherwise the default back behaviour applies.
		if(isTaskRoot())
			showDialogLeaveApplication();
		else
			super.onBackPressed();
	}

	@Override
	public void onRetrieveAccessToken(String response) {

	}

	private void showDialogLeaveApplication(){
		dialogQuitApplication = new BelralioDialog(getString(R.string.warning), getString(R.string.leave_application),
				getString(R.string.leave), getString(R.string.cancel),this);
		dialogQuitApplication.show(getSupportFragmentManager(), "NoConnection");
	}

	@Override
	public void onClickPositive( BelralioDialog dialog ) { // quitter Belralio
		// Only the quit dialog's positive button finishes the activity.
		if (dialog == dialogQuitApplication) {
			dialog.dismiss();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	public void onClickNegative( BelralioDialog dialog ) {}

	@Override
	public void onClickNeutral( BelralioDialog dialog ) {}
}
