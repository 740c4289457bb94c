/*
 * Decides when to show the location permission dialog, shows it, and acts on the user's answer.
 * showIfNeeded asks LocDialogFlow for the next state and shows a first-time or retry dialog.
 * showOnDemand shows the dialog only when one is pending and the SDK is in on-demand mode.
 * showDialog loads any stored dialog JSON, records the presentation, and marks the request pending
 * before displaying it. On accept, the pending flag is cleared, background location is requested,
 * and acceptance is reported after a configured delay. On refuse, the refusal is reported at once.
 */
package com.lorveria.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.lorveria.ProximityManager
import com.lorveria.LorveRia
import com.lorveria.device.SdkConfigState
import com.lorveria.helper.LogManager
import com.lorveria.metadata.manager.MetadataManager
import com.lorveria.toolbox.SPTLocDialog
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class LocDialogManager {

    enum class LocDialogState {
        FIRST_TIME,
        RETRY,
        NONE
    }

    /**
     * The handler uses the main looper, so the delayed report runs on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var listener : SPTLocDialog.Listener? = null
    /**
     * Starts as the default config. If a later stored-dialog load returns null, the previously
     * loaded config is reused.
     */
    private var config : LocDialogConfig = LocDialogConfig()

    fun showIfNeeded(activity: Activity?): Boolean {
        // Returns false for a null activity and below Android 11 (API level R).
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        val context = activity.applicationContext
        // NONE, or any other state, shows nothing and returns false.
        when (LocDialogFlow.nextState(context)) {
            LocDialogState.FIRST_TIME -> {
                showFirstTime(activity)
                return true
            }
            LocDialogState.RETRY -> {
                showRetry(activity)
                return true
            }
            else -> return false
        }
    }

    fun maybePrompt(context: Context) {
        // onLaunch runs only while a dialog is pending.
        if (LocDialogFlow.isPending(context)) {
            LocDialogFlow.onLaunch(context)
        }
    }

    fun applyJson(context: Context, json: JSONObject) {
        LocDialogFlow.applyJson(context, json)
    }

    fun showOnDemand(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val context = activity.applicationContext ?: return false
        if (!LocDialogFlow.isPending(context)) {
            return false
        }
        // Even with a dialog pending, any request mode other than onDemand keeps it hidden.
        if (SdkConfigState.getLocationRequestMode(activity) != LorveRia.LocationRequestMode.onDemand) {
            return false
        }
        showDialog(activity)
        return true
    }

    private fun showDialog(activity: Activity) {
        val json = LocationRequestStore.loadLocDialog(activity)
        if (json != null) {
            config = LocDialogFlow.configFrom(json)
        }
        listener = createListener(activity)
        // The presentation and pending flag are recorded before display, so both hold even if the
        // user never answers.
        LocDialogFlow.markPresented(activity)
        LocationRequestStore.setPending(activity, true)
        LocDialogPresenter(config, listener).show(activity)
    }

    private fun showFirstTime(activity: Activity) {
        showDialog(activity)
    }

    private fun showRetry(activity: Activity) {
        // The retry is recorded before showDialog marks the presentation.
        LocDialogFlow.markRetry(activity.applicationContext)
        showDialog(activity)
    }

    private fun createListener(activity: Activity?): SPTLocDialog.Listener {
        return object : SPTLocDialog.Listener {
            override fun onResult(accepted: Boolean) {
                // Answers on devices below R are ignored entirely, so nothing is recorded or
                // reported.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || activity == null) {
                    return
                }
                LogManager.log(TAG, "LocDialog accepted: $accepted")
                LocDialogFlow.recordResult(activity, accepted)
                if (accepted) {
                    LocationRequestStore.setPending(activity, false)
                    ProximityManager.getInstance(activity).requestBackgroundLocPermission(activity)
                    // The acceptance report waits for the configured delay. For example,
                    // delaySeconds 5 posts it 5000 ms later, so the status post that may follow
                    // reads the permission state at that later time.
                    scheduleDelayedCheck(activity.applicationContext)
                } else {
                    reportResult(activity.applicationContext, false)
                }
            }
        }
    }

    private fun reportResult(context: Context, accepted: Boolean) {
        LocDialogApi().reportPrepopup(context, accepted)
    }

    private fun scheduleDelayedCheck(context: Context) {
        val delaySeconds = MetadataManager.instance.forContext(context).config.delaySeconds
        handler.postDelayed({
            reportResult(context, true)
        }, TimeUnit.SECONDS.toMillis(delaySeconds))
    }

    companion object {
        private const val TAG = "LocDialogManager"
    }

}
