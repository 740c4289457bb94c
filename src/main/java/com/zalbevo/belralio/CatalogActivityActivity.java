/*
 * Displays one catalog in a WebView. The Catalog comes in the intent extra "catalog", and its id
 * is placed into a viewer URL template. The page loads with JavaScript enabled and the cache
 * bypassed. A loading layout stays visible until a page finishes, and a load error opens a dialog
 * whose only button closes the activity.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalbevo.bdd.modele.Catalog;
import com.zalbevo.config.LogUtils;
import com.belralio.novactive.R;

public class CatalogActivityActivity extends AppCompatActivity {
    WebView webView;
    ConstraintLayout loadingConstraintLayout;
    Catalog catalog;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        activity = this;

        loadingConstraintLayout = findViewById(R.id.loadingContainer);

        // Required: without this extra catalog is null, and building the URL in
        // initialisationWebview fails.
        catalog = (Catalog) getIntent().getSerializableExtra("catalog");

        initialisationActionBar();
        initialisationWebview();
    }

    private void initialisationWebview() {
        webView = findViewById(R.id.webview);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning the default result keeps link navigation inside this WebView instead
                // of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Swaps the loading layout for the page once a load completes.
                loadingConstraintLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                LogUtils.debug("DEBUG_CATALOG", "onPageFinished " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each reported load error opens the dialog, whose button ends the activity.
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.debug("DEBUG_CATALOG", "webview error : " + description);
                showWebviewErrorPopin();
            }

        });

        String str = "https://www.tiendeo.fr/_launchviewer?id={catalog_id}&origen=fidallapp";
        // Replaces the "{catalog_id}" placeholder with the catalog id; for example, id 42 gives
        // "id=42" in the query.
        String url = str.replace("{catalog_id}", String.valueOf(catalog.getId()));
        LogUtils.debug("DEBUG_CATALOG", "url : " + url);


        //configuration
        WebSettings settings = webView.getSettings();
        // Scripts run on the viewer page, and LOAD_NO_CACHE loads resources from the network
        // rather than from the cache.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Draws the WebView on a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.loadUrl(url);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the listview menu; returning true makes it shown.
        getMenuInflater().inflate(R.menu.listview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialisationActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mCustomView = mInflater.inflate(R.layout.action_bar_layout_text, null);

        TextView mTitleTextView = mCustomView.findViewById(R.id.textview_title_page);

        mTitleTextView.setText(R.string.catalog_listing_catalogs_title);
        // Loads Lato Regular from the app assets for the title, which is sized at 20 sp.
        Typeface black = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        mTitleTextView.setTypeface(black);
        mTitleTextView.setTextSize(20);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        mActionBar.setCustomView(mCustomView, layout);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setElevation(0);

        //Change header icon for come back arrow
        mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setDisplayShowTitleEnabled(false);

        mActionBar.setHomeButtonEnabled(true);


    }

    private void showWebviewErrorPopin() {
        // Shows a fixed title and the catalog webview message. The neutral button is the only
        // action, and it finishes the activity.
        new MaterialDialog.Builder(activity)
                .title("Belralio")
                .content(getResources().getString(R.string.catalog_webview_text))
                .neutralText(R.string.dialog_refund_in_progress)
                .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .show();
    }


}
