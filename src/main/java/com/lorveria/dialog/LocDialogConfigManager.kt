package com.lorveria.dialog

import android.content.Context
import com.lorveria.toolbox.SPTLocDialog

/**
 * Holds the custom dialog configuration set through LorveRia.locDialog. The dialog module that
 * would show it is not part of this build.
 */
object LocDialogConfigManager {
    private var config: SPTLocDialog? = null

    fun save(context: Context, config: SPTLocDialog) {
        this.config = config
    }
}
