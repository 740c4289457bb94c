/*
 * Asks for the camera permission through Dexter and reports the outcome to the activity. The
 * activity must implement CameraPermissionDelegate, or the cast in each callback throws. When a
 * rationale is due, a dialog with the need_camera text comes first: its button continues the
 * request, and cancelling the dialog cancels it. Each callback passes instance, so one receiver
 * can tell which helper answered.
 */
package com.zalbevo.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.belralio.novactive.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class CameraPermission {

    public Activity mActivity;
    public Fragment mFragment;
    /**
     * Refers to this object, because inside the anonymous listeners this means the listener.
     */
    CameraPermission instance;

    public interface CameraPermissionDelegate {
        void onPermissionAccepted(CameraPermission cameraPermission);
        void onPermissionRefused(CameraPermission cameraPermission);
    }

    public CameraPermission() { }

    public CameraPermission(Activity activity) {
        this.mActivity = activity;
        this.instance = this;
    }

    public CameraPermission(Fragment fragment)
    {
        this.mFragment = fragment;
        // Reads the activity now, so the fragment must already be attached; a detached fragment
        // gives null.
        this.mActivity = fragment.getActivity();
        this.instance = this;
    }

    public void demandCameraPermissions() {
        // Needs mActivity set by one of the argument constructors.
        Dexter.withActivity(mActivity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {

                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        ((CameraPermissionDelegate) mActivity).onPermissionAccepted(instance);
                    }

                    public void onPermissionDenied(PermissionDeniedResponse response) { ((CameraPermissionDelegate) mActivity).onPermissionRefused(instance); }

                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {


                        new AlertDialog.Builder(mActivity).setMessage(R.string.need_camera)
                                .setPositiveButton("J'ai compris", new onCameraPermissionRequested(token))
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) { token.cancelPermissionRequest(); }
                                }).create().show();

                    }
                }).check();
    }

    /**
     * Keeps the token until the dialog's button is pressed, then lets Dexter go on to the system
     * prompt.
     */
    private class onCameraPermissionRequested implements DialogInterface.OnClickListener {
        PermissionToken token;
        public onCameraPermissionRequested(PermissionToken token) { this.token = token;  }

        public void onClick(DialogInterface dialog, int which) { this.token.continuePermissionRequest(); }
    }
}
