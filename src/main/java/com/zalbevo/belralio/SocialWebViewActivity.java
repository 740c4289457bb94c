/*
 * Shows a web page in a WebView under a custom action bar, with the address and bar title taken
 * from the launching Intent's "url" and "title" extras. onCreate builds the bar, binds the views,
 * then checks connectivity once: with a connection it configures and loads the WebView, and
 * without one it hides the WebView and shows the error text instead. Links followed inside the
 * page load in the same WebView, and the back arrow in the bar finishes the activity.
 */
package com.zalbevo.belralio;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbevo.config.Utils;
import com.belralio.novactive.R;

public class SocialWebViewActivity extends AppCompatActivity {

    private WebView mWebview ;
    private TextView textviewErrorConnection;
    public ProgressDialog progessDialog;
    String url;
    Utils utils;
    public Context activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_social_webview);
        activity = this;
        initialisationActionBar();
        // Must run before the connectivity branch, since both branches use mWebview and
        // textviewErrorConnection, which stay null until they are bound here.
        initialisationVariablesView();
        utils = new Utils(this);
        if (utils.haveInternetConnection()) {
            url = getIntent().getStringExtra("url");
            // Set before loadUrl so that links and redirects from the very first page already go
            // through BelralioWebViewClient.
            mWebview.setWebViewClient(new BelralioWebViewClient());
            final WebSettings webSettings = mWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Replaces the WebView's default user agent, so every request from this view sends
            // this fixed string.
            webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
            mWebview.loadUrl(url);
        } else {
            mWebview.setVisibility(View.INVISIBLE);
            textviewErrorConnection.setVisibility(View.VISIBLE);
        }
    }

    public void initialisationActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mActionBarView = mInflater.inflate(R.layout.action_bar_layout_text, null);
        TextView textViewTitle = (TextView) mActionBarView.findViewById(R.id.textview_title_page);
        textViewTitle.setText(getIntent().getStringExtra("title"));
        // The font file must exist under assets, or createFromAsset throws and the activity fails
        // during onCreate.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        textViewTitle.setTypeface(font);
        textViewTitle.setTextSize(22);
        actionBar.setCustomView(mActionBarView);

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // With the default title off and the custom view on, only the inflated TextView shows the
        // page title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    public void initialisationVariablesView() {
        mWebview = (WebView) findViewById(R.id.my_webview);
        textviewErrorConnection = (TextView) findViewById(R.id.error_connection);
    }

    // Keeps navigation inside this WebView instead of opening an external browser
    private class BelralioWebViewClient extends WebViewClient {

        /**
         * Loads every requested URL into this same view and returns true, so the WebView does not
         * hand the URL to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The back arrow enabled in initialisationActionBar arrives here as android.R.id.home;
        // after finish, the call still falls through to the superclass and returns its result.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
