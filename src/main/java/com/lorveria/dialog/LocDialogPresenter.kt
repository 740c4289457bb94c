/*
 * Builds and shows a plain AlertDialog whose title, message and two button labels come from a
 * LocDialogConfig. If null is passed, the default config is used. The positive button reports true
 * to the listener and the negative button reports false. With a null listener, a click just closes
 * the dialog.
 */
package com.lorveria.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.lorveria.toolbox.SPTLocDialog

class LocDialogPresenter(config: LocDialogConfig?, val listener: SPTLocDialog.Listener?) {
    private val config: LocDialogConfig

    init {
        this.config = config ?: LocDialogConfig()
    }

    fun show(activity: Activity) {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(config.message)
        alertDialog.setTitle(config.title)
        // Dismissing with back or an outside tap calls neither button handler, so the listener
        // gets no result.
        alertDialog.setPositiveButton(config.okButText, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                listener?.onResult(true)
            }
        })
        alertDialog.setNegativeButton(config.nokButText, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                listener?.onResult(false)
            }
        })
        alertDialog.create()
        alertDialog.show()
    }
}
