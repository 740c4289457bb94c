/*
 * Exposes the location dialog operations by forwarding each call unchanged to one LocDialogManager
 * that it creates and owns. The manager's loaded config and listener therefore persist across
 * calls on the same facade.
 */
package com.lorveria.dialog

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class LocDialogFacade {
    private val manager = LocDialogManager()

    fun applyJson(context: Context, json: JSONObject) {
        manager.applyJson(context, json)
    }

    fun showOnDemand(activity: Activity): Boolean {
        return manager.showOnDemand(activity)
    }

    fun showIfNeeded(activity: Activity): Boolean {
        return manager.showIfNeeded(activity)
    }

    fun maybePrompt(context: Context) {
        manager.maybePrompt(context)
    }
}
