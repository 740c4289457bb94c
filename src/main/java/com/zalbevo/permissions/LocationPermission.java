/*
 * demandLocationPermissions drives everything. It refreshes mActivity from the fragment when one
 * is held, records in androidM whether the device runs API 23 or later, then lets Dexter ask for
 * the permission. A due rationale is skipped and the request continues at once. On denial, when
 * the user can no longer be asked and redirectToSettings is set, a dialog offers the app settings
 * page; the delegate's onPermissionRefused runs in every denied case, without waiting for that
 * dialog.
 */
package com.zalbevo.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zalbevo.config.LogUtils;
import com.zalbevo.fragment.MyDealsListFragment;
import com.belralio.novactive.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks for fine location. It can also send the user to the app's settings page after a lasting
 * denial. Results go to the deals-list fragment when one was given, else to the activity as
 * LocationPermissionDelegate.
 */
public class LocationPermission {

    public Activity mActivity;
    /**
     * Defaults to false, so the settings dialog appears only if one of the two constructors that
     * take the flag sets it true.
     */
    private Boolean redirectToSettings = false;
    public boolean androidM;
    /**
     * When set, it both supplies the activity and receives every result.
     */
    public MyDealsListFragment myDealsListFragment;

    public interface LocationPermissionDelegate {
        void onPermissionAccepted();
        void onPermissionRefused();
        void onLocationPositionChanged(Double latitude, Double longitude, Location location);
    }

    public LocationPermission(Activity activity) {
        this.mActivity = activity;
    }

    public GoogleApiClient mGoogleApiClient;
    public Location mLastLocation;
    public LocationPermission(Fragment fragment, GoogleApiClient mGoogleApiClient)
    {
        // The activity is read at construction, so the fragment must be attached by then.
        this.mActivity = fragment.getActivity();
        this.mGoogleApiClient = mGoogleApiClient;
    }

    public LocationPermission(Activity activity, GoogleApiClient mGoogleApiClient) {
        this.mActivity = activity;
        this.mGoogleApiClient = mGoogleApiClient;
    }

    public LocationPermission(Activity activity, Boolean redirectToSettings) {
        this.redirectToSettings = false;
        this.mActivity = activity;
        this.redirectToSettings = redirectToSettings;
    }

    /**
     * mActivity is read from the fragment when demandLocationPermissions runs.
     */
    public LocationPermission(MyDealsListFragment myDealsListFragment, boolean redirectToSettings) {
        this.redirectToSettings = false;
        this.myDealsListFragment = myDealsListFragment;
        this.redirectToSettings = redirectToSettings;
    }

    private LocationPermissionDelegate delegate() {
        // The fragment wins when present; otherwise the activity is cast, so it must implement
        // LocationPermissionDelegate.
        return myDealsListFragment != null ? myDealsListFragment : (LocationPermissionDelegate) mActivity;
    }

    public void demandLocationPermissions() {
        if (myDealsListFragment != null) {
            // Read here rather than in the constructor, so the fragment only needs to be attached
            // when the request starts.
            mActivity = myDealsListFragment.getActivity();
        }
        // For example, API 26 sets androidM true and API 22 sets it false; it is recorded again on
        // every call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            androidM = true;
        }else{
            androidM = false;
        }

        LogUtils.debug("UPDATEDEXTER", "Location demandCameraPermissions");
        Dexter.withActivity(this.mActivity)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        LogUtils.debug("UPDATEDEXTER", "Location onPermissionGranted");
                        delegate().onPermissionAccepted();
                    }

                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        LogUtils.debug("UPDATEDEXTER", "Location onPermissionDenied");
                        // True means the user may still be asked again, so no settings dialog is
                        // shown; false after a denial means the denial lasts, for instance because
                        // asking again was turned off.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {

                            LogUtils.debug("UPDATEDEXTER", "icii");

                        } else if(redirectToSettings) {
                            new AlertDialog.Builder(mActivity).setMessage(R.string.need_location)
                                    .setPositiveButton("J'ai compris", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's own details page in system
                                            // settings, where the permission can be turned on by
                                            // hand.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                            intent.setData(uri);
                                            mActivity.startActivity(intent);
                                        }
                                    }).create().show();
                        }
                        // Runs right after show() returns, before the dialog is answered, so the
                        // delegate learns of the refusal even while the dialog is open.
                        delegate().onPermissionRefused();
                    }

                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        LogUtils.debug("UPDATEDEXTER", "Location onPermissionRationaleShouldBeShown");
                        // No explanation is shown; the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private class onLocationPermissionRequested implements DialogInterface.OnClickListener {
        PermissionToken token;

        public onLocationPermissionRequested(PermissionToken token) { this.token = token;  }

        public void onClick(DialogInterface dialog, int which) { this.token.continuePermissionRequest(); }
    }
}
