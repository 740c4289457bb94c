/*
 * Shows a web page inside a WebView, under a custom action bar title with a back arrow that closes
 * the screen. The address and title come from getPageUrl and getPageTitle, which are protected, so
 * a subclass can reuse this screen for another page by overriding them. Links open inside the
 * WebView because a WebViewClient is installed.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belralio.novactive.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cgu);
        this.activity = this;
        this.initialisationActionBar();
        // The action bar is set up first, then the page starts loading.
        this.initializeWebView();
    }

    private void initializeWebView() {
        WebView webview = (WebView)this.findViewById(R.id.webview_cgu);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webview.setWebViewClient(new PrivacyPolicyActivity.BelralioWebViewClient());
        // JavaScript is enabled so scripts in the loaded page can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getPageUrl());
    }

    /**
     * Fixed address of the page this screen loads; override it to show a different page.
     */
    protected String getPageUrl() {
        return "https://www.app.example/Politique_de_confidentialite.html";
    }

    protected int getPageTitle() {
        return R.string.confidentiality;
    }

    public void initialisationActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this gets the
        // standard layout inflater.
        LayoutInflater vi = (LayoutInflater)this.getSystemService("layout_inflater");
        View v = vi.inflate(R.layout.action_bar_layout_text, null);
        TextView textview_title_header = (TextView)v.findViewById(R.id.textview_title_page);
        textview_title_header.setText(this.getResources().getString(getPageTitle()));
        Typeface font = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        textview_title_header.setTypeface(font);
        textview_title_header.setTextSize(22.0F);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        // The up arrow is enabled again when the menu is created, on top of the action bar setup.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow in the action bar closes this screen.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing to WebViewClient, so the default behaviour applies: pages open inside the
     * WebView.
     */
    public static class BelralioWebViewClient extends WebViewClient {
    }
}
