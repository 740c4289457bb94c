package com.lorveria.cmp

import android.content.Context
import com.lorveria.cmp.model.CmpConfig
import com.lorveria.cmp.model.CmpData
import com.lorveria.helper.DateFormats
import com.lorveria.helper.LogManager
import com.lorveria.metadata.manager.MetadataManager
import java.util.concurrent.TimeUnit

object CmpUtils {

    /**
     * Can the app attempt to fetch the CMP data?
     *
     * @param context
     * @return
     */
    fun shouldGetCmp(context: Context): Boolean {
        // The decision is left to DateFormats.hasElapsedHours. Windows come from metadata in
        // hours, e.g. successHours 24 gives 86_400_000 ms.
        val lastAttemptDate = CmpConsentStore.getLastAttemptDate(context)
        val lastSuccessDate = CmpConsentStore.getLastSuccessDate(context)
        val metadata = MetadataManager.getInstance(context)
        val refreshWindow = metadata.cmpRefreshWindow
        // Create variables for the hour values in milliseconds
        val successWindow = TimeUnit.HOURS.toMillis(refreshWindow.successHours)
        val attemptWindow = TimeUnit.HOURS.toMillis(refreshWindow.attemptHours)

        LogManager.c("CmpManagerUtils", "    - should get Cmp: ", LogManager.Level.DEBUG)

        // Calculate based on time
        return DateFormats.hasElapsedHours(lastSuccessDate, successWindow, lastAttemptDate, attemptWindow)
    }

    /**
     * Has the consent page ID changed since we stored it
     *
     * @param consentConfig
     * @param cmpState
     * @return
     */
    @JvmStatic
    fun hasConsentPageIdChanged(consentConfig: CmpConfig, cmpState: CmpData): Boolean {
        // Starts as true, so two different non-null ids fall through as changed.
        var changed = true
        val newId = consentConfig.consentPageId
        val lastId = cmpState.lastConsentPageId

        // Rules: both null gives false, exactly one null gives true, and two non-null ids give
        // true unless they are equal.
        if (newId == null && lastId == null) {
            // Not set either time
            changed = false
        } else {
            if (newId != null && lastId == null) {
                // Newly set!
                changed = true
            } else if (newId == null) {
                // Unset since we set the id
                changed = true
            } else {
                // check if the ids are the same
                if (newId == lastId) {
                    // Kotlin == compares string content, not identity.
                    changed = false
                }
            }
        }

        LogManager.c(
            "CmpManagerUtils",
            "    - checkConsentPageIdChanged: $changed (last $lastId new $newId)",
            LogManager.Level.DEBUG
        )

        return changed
    }
}
