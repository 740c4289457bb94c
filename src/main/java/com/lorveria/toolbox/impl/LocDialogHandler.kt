package com.lorveria.toolbox.impl

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import com.lorveria.ProximityKitCore
import com.lorveria.LorveRia
import com.lorveria.dialog.LocDialogConfigManager
import com.lorveria.helper.LogManager
import com.lorveria.toolbox.SPTLocDialog
import com.lorveria.toolbox.contracts.ILocDialog

/**
 * ILocDialog implementation.
 *
 * Exposes the three dialog methods to the host app:
 *
 * - [displayLocDialog]: asks the dialog module to display the dialog.
 * - [requestBackgroundLocPermissionUsingDialog]: shows the dialog, or on API 29 triggers the location permission request.
 * - [setLocDialogConfig]: stores a custom dialog configuration.
 *
 */
class LocDialogHandler : ILocDialog {
    override fun displayLocDialog(activity: Activity) {
        // This only logs a warning. Unlike the Boolean variant, this method does not return here,
        // so the facade check below decides whether the dialog is attempted.
        if (ProximityKitCore.isSdkNotInitialized(activity.applicationContext)) {
            warnNotInitialized()
        }
        LogManager.d(TAG, "Requesting background alertDialog display")

        val facade = ProximityKitCore.locDialogFacade
        if (facade != null) {
            facade.showOnDemand(activity)
        } else {
            LogManager.a(TAG, "Module not init")
        }
    }

    override fun requestBackgroundLocPermissionUsingDialog(activity: Activity): Boolean {
        // Checked before initialisation, so a missing dialog module returns false without logging
        // the init warning.
        val facade = ProximityKitCore.locDialogFacade ?: return false

        if (ProximityKitCore.isSdkNotInitialized(activity)) {
            warnNotInitialized()
            return false
        }

        // If system is API29 request the location permissions directly
        if (Build.VERSION.SDK_INT == 29) {
            // On API level 29 exactly, this returns the permission request's result and never
            // shows the SDK dialog.
            return requestLocPermissions(activity)
        }

        // Otherwise try to show the SDK's own dialog
        if (facade.showOnDemand(activity)) {
            return true
        }

        Log.d(TAG, "Conditions not met to display locDialog now")
        return false
    }

    override fun setLocDialogConfig(context: Context, config: SPTLocDialog) {
        LogManager.d(TAG, "Calling method setLocDialogConfig")
        val locationRequestStore = LocDialogConfigManager
        // The store receives the application context, so a short-lived Activity passed by the
        // caller is not handed on.
        val applicationContext = context.applicationContext
        locationRequestStore.save(applicationContext, config)
    }

    private fun requestLocPermissions(activity: Activity): Boolean =
        LorveRia.requestLocationPermissions(activity)

    private fun warnNotInitialized() {
        Log.w(TAG, "Please init the SDK first")
    }

    companion object {
        private val TAG = "ProximitySdk"
    }
}
