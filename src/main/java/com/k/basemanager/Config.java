package com.k.basemanager;

/**
 * The SDK's settings. WiFiStateChecker copies the Wi-Fi state here on each connectivity change.
 */
public class Config {

    boolean mWifiState;

    public void setWifiState(boolean wifiState) {
        mWifiState = wifiState;
    }
}
