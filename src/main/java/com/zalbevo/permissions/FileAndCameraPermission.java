/*
 * Asks for the external storage write and camera permissions together through Dexter, and sorts
 * the combined report into one of three delegate calls. demandFilePermissionForFragment sends
 * results to the fragment and demandFilePermission sends them to the activity, so each receiver
 * must implement FileAndCameraPermissionDelegate. When Dexter says a rationale is due, a
 * need_file_and_camera dialog runs first and its button continues the request. Each callback
 * carries instance so a receiver can tell which helper answered.
 */
package com.zalbevo.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.belralio.novactive.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class FileAndCameraPermission {
    public Activity mActivity;
    public Fragment mFragment;
    public boolean androidM;
    /**
     * Points at this object; inside the anonymous listeners this is the listener.
     */
    FileAndCameraPermission instance;

    public interface FileAndCameraPermissionDelegate {
        void onAllPermissionsAccepted(FileAndCameraPermission fileAndCameraPermission);
        void onSomePermissionRefused(FileAndCameraPermission fileAndCameraPermission, List<PermissionDeniedResponse> deniedPermissionResponses);
        void onAllPermissionsRefused(FileAndCameraPermission fileAndCameraPermission, MultiplePermissionsReport report);
    }

    public FileAndCameraPermission() { }

    public FileAndCameraPermission(Activity activity) {
        this.mActivity = activity;
        this.instance = this;
    }

    /**
     * Leaves mActivity unset, so an object built here works with demandFilePermissionForFragment
     * rather than demandFilePermission.
     */
    public FileAndCameraPermission(Fragment fragment)
    {
        this.mFragment = fragment;
        this.instance = this;
    }

    public void demandFilePermissionForFragment() {
        // The fragment must be attached when this runs, since the activity is read from it here.
        Dexter.withActivity(this.mFragment.getActivity())
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {

                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Order matters: a permanent denial wins over everything. With camera
                        // granted and storage permanently denied, the report goes to
                        // onAllPermissionsRefused despite the grant, so that callback cannot
                        // assume both were refused.
                        if(report.isAnyPermissionPermanentlyDenied()) {
                            ((FileAndCameraPermissionDelegate) mFragment).onAllPermissionsRefused(instance, report);
                            return;
                        }

                        if(report.areAllPermissionsGranted()) {
                            ((FileAndCameraPermissionDelegate) mFragment).onAllPermissionsAccepted(instance);
                            return;
                        }

                        // Reached only when something is denied but none permanently; for example,
                        // camera granted and storage denied once gives a list of one response.
                        if(report.getDeniedPermissionResponses().size() > 0) {
                            ((FileAndCameraPermissionDelegate) mFragment).onSomePermissionRefused(instance, report.getDeniedPermissionResponses());
                            return;
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, final PermissionToken token) {

                        // Cancelling this dialog, by back press or outside tap, cancels the
                        // pending request through the token.
                        new AlertDialog.Builder(mFragment.getActivity()).setMessage(R.string.need_file_and_camera)
                                .setPositiveButton(R.string.i_got_it, new onFileAndCameraPermissionRequested(token))
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        token.cancelPermissionRequest();
                                    }
                                }).create().show();
                    }

                }).check();

    }

    public void demandFilePermission(Context context) {
        // The context only builds the request; results go to mActivity, which needs the Activity
        // constructor.
        Dexter.withContext(context)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {

                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Same three-way order as the fragment variant, with mActivity as the
                        // receiver.
                        if(report.isAnyPermissionPermanentlyDenied()) {
                            ((FileAndCameraPermissionDelegate) mActivity).onAllPermissionsRefused(instance, report);
                            return;
                        }

                        if(report.areAllPermissionsGranted()) {
                            ((FileAndCameraPermissionDelegate) mActivity).onAllPermissionsAccepted(instance);
                            return;
                        }

                        if(report.getDeniedPermissionResponses().size() > 0) {
                            ((FileAndCameraPermissionDelegate) mActivity).onSomePermissionRefused(instance, report.getDeniedPermissionResponses());
                            return;
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {

                        new AlertDialog.Builder(mActivity).setMessage(R.string.need_file_and_camera)
                                .setPositiveButton(R.string.i_got_it, new onFileAndCameraPermissionRequested(token)).create().show();
                    }

                }).check();
    }

    /**
     * Shared by both rationale dialogs; it holds the token until the button is pressed, then
     * continues the request.
     */
    private class onFileAndCameraPermissionRequested implements DialogInterface.OnClickListener {
        PermissionToken token;
        public onFileAndCameraPermissionRequested(PermissionToken token) {
            this.token = token;
        }
        public void onClick(DialogInterface dialog, int which) {
            this.token.continuePermissionRequest();
        }
    }
}
