package com.zalbevo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() {
        AppRun.forget();
    }

    @Test
    public void launcherOpensHomeWithCardAndDealTabs() throws Exception {
        Activity splash = AppRun.launch(AppRun.launcherIntent());
        Intent next = AppRun.nextStarted(splash);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        // The start registers this device with the backend.
        AppRun.until(() -> !BackendStandIn.devices.isEmpty());

        HomePageActivity home = AppRun.launch(next);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // The first tab's custom view carries the card count; the test saves no card beforehand,
        // so it must read "0".
        TextView cardCount = tabs.getTabAt(0).getCustomView().findViewById(R.id.number);
        assertEquals("0", cardCount.getText().toString());
    }
}
