/*
 * Listens for connectivity broadcasts and records in Config whether the active network is Wi-Fi,
 * which KEvent later reports as its "wifi" field.
 */
package com.k.basemanager.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.k.basemanager.Config;

public class WiFiStateChecker extends BroadcastReceiver {

    Config mConfig;

    public WiFiStateChecker(Config config) {
        super();
        mConfig = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        // The value is false when there is no active network or it is not yet connecting.
        boolean isWiFi = isConnected && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);

        mConfig.setWifiState(isWiFi);

        Log.i("NET", "Wi-Fi Connected " + isWiFi);
    }
}
