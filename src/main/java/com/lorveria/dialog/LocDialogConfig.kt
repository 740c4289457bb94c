/*
 * Holds the text and styling values for the location permission dialog, with English or French
 * defaults for its four texts. The defaults are chosen once, when the companion object is first
 * initialised, from the default locale's language at that moment. A later locale change does not
 * alter them. The no-argument constructor gives the default config. The secondary constructor
 * copies only the four texts from an SPTLocDialog, uses a default for each empty one, and marks
 * the result as non-default.
 */
package com.lorveria.dialog

import com.lorveria.toolbox.SPTLocDialog
import java.util.Locale

data class LocDialogConfig(
        val isDefaultConfig: Boolean = true,
        val iconImage: String = "",
        val iconTintColor: String = "",
        val backgroundImage: String = "",
        val titleFont: String = "",
        val messageFont: String = "",
        val messageColor: String = "",
        val titleColor: String = "",
        val okButtonBackgroundColor: String = "",
        val okButtonTextColor: String = "",
        val okButtonFont: String = "",
        val cancelButtonFont: String = "",
        val cancelButtonBackgroundColor: String = "",
        val cancelButtonTextColor: String = "",
        val title: String = defaultTitle,
        val message: String = defaultMessage,
        val okButText: String = defaultOkButText,
        val nokButText: String = defaultNokButText
) {

    companion object {
        /**
         * Only the language is compared, so a locale such as fr-CA also selects French, while any
         * other language gets English.
         */
        private val defaultTitle = if (Locale.getDefault().language == Locale.FRENCH.language)
            "Permission Nécessaire"
        else
            "Permission Necessary"

        private val defaultMessage = if (Locale.getDefault().language == Locale.FRENCH.language)
            "L'application a besoin d'accéder à la localisation en arrière plan pour utiliser cette fonctionnalité"
        else
            "The app needs the permission to the background location to use this feature"

        private val defaultOkButText = if (Locale.getDefault().language == Locale.FRENCH.language)
            "Accepter"
        else
            "Accept"

        private val defaultNokButText = if (Locale.getDefault().language == Locale.FRENCH.language)
            "Refuser"
        else
            "Refuse"

    }

    /**
     * Only an exactly empty string falls back to the default, so a text of spaces is kept. The
     * styling fields are not copied and stay empty.
     */
    constructor(config: SPTLocDialog) : this(
            isDefaultConfig = false,
            title = if ("" == config.title) defaultTitle else config.title,
            message = if ("" == config.message) defaultMessage else config.message,
            okButText = if ("" == config.okButText) defaultOkButText else config.okButText,
            nokButText = if ("" == config.nokButText) defaultNokButText else config.nokButText
    )

    /**
     * Replaces the generated toString with the label LocDialog. The generated equals, hashCode and
     * copy remain in use.
     */
    override fun toString(): String {
        return "LocDialog(isDefaultConfig=$isDefaultConfig, iconImage=$iconImage, iconTintColor=$iconTintColor, backgroundImage=$backgroundImage, titleFont=$titleFont, messageFont=$messageFont, messageColor=$messageColor, titleColor=$titleColor, okButtonBackgroundColor=$okButtonBackgroundColor, okButtonTextColor=$okButtonTextColor, okButtonFont=$okButtonFont, cancelButtonFont=$cancelButtonFont, cancelButtonBackgroundColor=$cancelButtonBackgroundColor, cancelButtonTextColor=$cancelButtonTextColor, title=$title, message=$message, okButText=$okButText, nokButText=$nokButText)"
    }
}
