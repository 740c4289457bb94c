package com.lorveria.toolbox.contracts

import android.app.Activity
import android.content.Context
import com.lorveria.toolbox.SPTLocDialog

/**
 * Contract for the permission-dialog entry points.
 *
 * Implemented by [com.lorveria.toolbox.impl.LocDialogHandler] in the default toolbox
 * implementation.
 */
interface ILocDialog {
    /**
     * Shows the background-location permission dialog on the given [Activity].
     *
     * @param activity The activity to host the dialog.
     */
    fun displayLocDialog(activity: Activity)

    /**
     * Shows the background-location permission dialog if the current system state allows it.
     *
     * @param activity The activity to host the dialog.
     * @return `true` if the dialog or the permission request was shown, `false` otherwise (for instance when not initialised).
     */
    fun requestBackgroundLocPermissionUsingDialog(activity: Activity): Boolean

    /**
     * Overrides the default dialog configuration for this app.
     *
     * @param context A valid context (any context from the application is acceptable).
     * @param config The custom [SPTLocDialog] configuration to apply.
     */
    fun setLocDialogConfig(context: Context, config: SPTLocDialog)
}
