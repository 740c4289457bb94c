package com.lorveria.toolbox

/**
 * The texts of a custom location dialog; an empty text keeps the locale's default.
 */
class SPTLocDialog {
    var title: String = ""
    var message: String = ""
    var okButText: String = ""
    var nokButText: String = ""

    /** Told whether the user accepted the dialog. */
    interface Listener {
        fun onResult(accepted: Boolean)
    }
}
