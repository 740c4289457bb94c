/*
 * Reads the advertising ID and the limit-ad-tracking flag through the Play Services
 * AdvertisingIdClient on a background thread, then passes both to a callback from onPostExecute,
 * which AsyncTask runs on the main thread. Any of the three caught failures, or a null info
 * object, yields a null ID with ad tracking reported as false.
 */
package com.lorveria.device;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lorveria.helper.LogManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class FetchGaidTask extends AsyncTask<String, Integer, String> {
    public interface GaidCallback {
        void onGaidFetched(String gaid, boolean adTrackingEnabled);
    }

    /**
     * Set in doInBackground and read in onPostExecute; it stays false on every failure path, so
     * the callback then receives (null, false).
     */
    private boolean adTrackingEnabled = false;
    private GaidCallback callback;
    private WeakReference<Context> contextRef;

    FetchGaidTask(Context context, GaidCallback callback) {
        this.callback = callback;
        // A weak reference keeps the task from holding the context alive while the blocking lookup
        // runs.
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                    contextRef.get().getApplicationContext());
            if (adInfo != null) {
                // Update whether the ad tracking is enabled.
                this.adTrackingEnabled = !adInfo.isLimitAdTrackingEnabled();
                return adInfo.getId();
            }
        } catch (IOException e) {
            LogManager.log("FetchGAIDTask", "Internal Exception while fetching Gaid", LogManager.Level.WARNING);
        } catch (GooglePlayServicesNotAvailableException e) {
            LogManager.log("FetchGAIDTask", "GPServices not Available while fetching Gaid", LogManager.Level.WARNING);
        } catch (GooglePlayServicesRepairableException e) {
            LogManager.log("FetchGAIDTask", "Internal Exception while fetching Gaid", LogManager.Level.WARNING);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        this.callback.onGaidFetched(s, adTrackingEnabled);
    }
}
