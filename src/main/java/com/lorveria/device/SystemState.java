/*
 * Process-wide singleton holding device and app facts: the model and SDK level from Build, a
 * first-seen install time and a launch counter. getInstance restores it from SharedPreferences
 * under "SPTSystemState" through SharedPrefHelper's object storage, or on first run creates a new
 * one and saves it. launchCount changes only in memory until saveSystemState is called. It also
 * provides stateless lookups for the app version name and battery level.
 */
package com.lorveria.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;

import com.lorveria.helper.SharedPrefHelper;

import java.util.Date;

public class SystemState implements SystemStateSource {

    private static SystemState instance;

    private final String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;

    // Android SDK level - int
    private final int sdkVersion = Build.VERSION.SDK_INT;

    private Long installTime;

    private int launchCount;

    /**
     * installTime is always null at this point, so a new instance records the current time in
     * milliseconds as its install time.
     */
    private SystemState() {
        if (this.installTime == null || this.installTime == 0) {
            this.installTime = new Date().getTime();
        }
    }

    /**
     * synchronized so that concurrent first calls create and save a single instance.
     */
    public synchronized static SystemState getInstance(Context context) {
        if (instance == null) {
            instance = loadSystemState(context);
            if (instance == null) {
                SystemState.instance = new SystemState();
                instance.saveSystemState(context);
            }
        }
        return instance;
    }

    @Override
    public int getLaunchCount() {
        return this.launchCount;
    }

    public String getDeviceModel() {
        return this.deviceModel == null ? "" : this.deviceModel;
    }

    public long getInstallTime() {
        return this.installTime == null ? 0 : this.installTime;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    private static SystemState loadSystemState(Context context) {
        return SharedPrefHelper.getObject(context, "SPTSystemState", SystemState.class);
    }

    public String getAppVersion(Context context) {
        String appVersion = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure appVersion stays null, and null is returned.
            e.printStackTrace();
        }
        return appVersion;
    }

    public void saveSystemState(Context context) {
        SharedPrefHelper.putObject(context, "SPTSystemState", this);
    }

    public void incrementLaunchCount() {
        launchCount++;
    }

    static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Returns -1 when the battery service is unavailable; otherwise the remaining capacity as
        // a percentage.
        if (bm == null) {
            return -1;
        }
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
