/*
 * Asks for the external storage write permission through Dexter and hands the result to the
 * activity, which must implement FilePermissionDelegate. If a rationale is due, a need_file dialog
 * comes first and its button lets the request go on.
 */
package com.zalbevo.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belralio.novactive.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class FilePermission {
    public Activity mActivity;
    public boolean androidM;
    /**
     * Refers to this object so the anonymous listener can pass it to the delegate.
     */
    FilePermission instance;

    public interface FilePermissionDelegate {
        void onPermissionAccepted(FilePermission filePermission);
        void onPermissionRefused(FilePermission filePermission);
    }

    public FilePermission() { }

    /**
     * The only constructor that sets mActivity, which demandFilePermission needs.
     */
    public FilePermission(Activity activity) {
        this.mActivity = activity;
        this.instance = this;
    }

    public void demandFilePermission() {
        Dexter.withActivity(mActivity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {

                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        ((FilePermissionDelegate) mActivity).onPermissionAccepted(instance);
                    }

                    // Every denial, whether temporary or permanent, reaches the same
                    // onPermissionRefused call.
                    public void onPermissionDenied(PermissionDeniedResponse response) { ((FilePermissionDelegate) mActivity).onPermissionRefused(instance); }

                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {


                        new AlertDialog.Builder(mActivity).setMessage(R.string.need_file)
                                .setPositiveButton("J'ai compris", new onFilePermissionRequested(token)).create().show();

                    }
                }).check();
    }

    /**
     * Holds the token until the dialog button is pressed, then continues the request.
     */
    private class onFilePermissionRequested implements DialogInterface.OnClickListener {
        PermissionToken token;
        public onFilePermissionRequested(PermissionToken token) { this.token = token;  }

        public void onClick(DialogInterface dialog, int which) { this.token.continuePermissionRequest(); }
    }
}
