package com.zalbevo.belralio;

import com.belralio.novactive.R;

/**
 * Terms of use: the privacy policy screen (same layout, action bar and WebView) on the terms page.
 */
public class CguActivity extends PrivacyPolicyActivity {

    @Override
    protected String getPageUrl() {
        return "https://www.app.example/CGU.html";
    }

    @Override
    protected int getPageTitle() {
        return R.string.cgu;
    }
}
