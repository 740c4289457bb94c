/*
 * Persists the results of consent-management fetches: two timestamps in shared preferences that
 * track the last fetch attempt and the last success, and the per-purpose and per-vendor consent
 * flags parsed from a JSON payload. Storing a success resets the attempt timestamp to zero, so
 * after a successful fetch the success setter should be the last of the two to run. The payload is
 * walked top-level purpose by purpose, each one recursively through its mapped purposes, and then
 * vendor by vendor. Each flag is written through the ConsentsManager's storage.
 */
package com.lorveria.cmp

import android.content.Context
import com.lorveria.consents.ConsentsManager
import com.lorveria.helper.LogManager
import com.lorveria.helper.SharedPrefHelper
import com.lorveria.iab.ConsentStorage
import com.lorveria.iab.IabConsentSetter
import org.json.JSONException
import org.json.JSONObject

internal object CmpConsentStore {

    fun getLastAttemptDate(context: Context): Long =
        SharedPrefHelper.getLong(context, "CmpManagerStoreLAST_GET_CMP_ATTEMPT_DATE")

    fun getLastSuccessDate(context: Context): Long =
        SharedPrefHelper.getLong(context, "CmpManagerStoreLAST_GET_CMP_SUCCESS_DATE")

    /**
     * Update last attempt date time
     *
     * @param context
     * @param lastAttempt
     */
    fun setLastAttemptDate(context: Context, lastAttempt: Long) {
        SharedPrefHelper.putLong(context, "CmpManagerStoreLAST_GET_CMP_ATTEMPT_DATE", lastAttempt)
    }

    /**
     * Update last successful date time
     *
     * @param context
     * @param lastSuccess
     */
    fun setLastSuccessDate(context: Context, lastSuccess: Long) {
        SharedPrefHelper.putLong(context, "CmpManagerStoreLAST_GET_CMP_SUCCESS_DATE", lastSuccess)

        // also clear the attempt date when storing a successful date.
        setLastAttemptDate(context, 0)
    }

    /**
     * Store consent data received from the CMP
     *
     * @param context
     * @param consentData
     */
    @JvmStatic
    fun storeCmpConsents(
        context: Context,
        consentData: String?,
        consentManager: ConsentsManager
    ) {
        // Fetched once and reused for every purpose and vendor write, including the recursive
        // ones.
        val consentStorage = consentManager.consentStorageAPI

        try {
            // A null payload is ignored without logging; a malformed one throws JSONException from
            // the constructor and is logged below.
            consentData?.let { consentString ->
                val root = JSONObject(consentString)

                if (root.has("purposes")) {
                    // Iterate through all the purposes
                    val purposes = root.getJSONArray("purposes")
                    for (i in 0 until purposes.length()) {
                        val purpose = purposes.getJSONObject(i)
                        updatePurposeConsents(context, purpose, consentStorage)
                    }
                }

                if (root.has("vendors")) {
                    // Iterate through all the vendors
                    val vendors = root.getJSONArray("vendors")
                    for (i in 0 until vendors.length()) {
                        val vendor = vendors.getJSONObject(i)
                        // Vendors lacking either field are skipped. optBoolean yields false when
                        // consent is neither a boolean nor a "true"/"false" string.
                        if (vendor.has("consent") && vendor.has("storage_key")) {
                            consentStorage.setConsent(
                                vendor.optBoolean("consent"),
                                vendor.getString("storage_key"),
                                context
                            )
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // A failure at this level aborts the remaining purposes and vendors, but entries
            // already written stay stored.
            LogManager.c("CmpManagerStore", "Could not storeCmpConsents: $e", LogManager.Level.ERROR)
        }
    }

    /**
     * Update consent values for a purpose and all its sub purposes
     *
     * @param context
     * @param purpose
     */
    private fun updatePurposeConsents(context: Context, purpose: JSONObject, consentStorage: ConsentStorage) {
        // Catching here keeps a bad entry from stopping its siblings: the caller's loop moves on
        // to the next purpose or sub-purpose.
        try {
            // Store the consent
            if (purpose.has("consent") && purpose.has("storage_key")) {
                consentStorage.setConsent(
                    purpose.optBoolean("consent"),
                    purpose.getString("storage_key"),
                    context
                )
            }

            // Iterate through the deeper purposes
            if (purpose.has("mapped_purposes") && !purpose.isNull("mapped_purposes")) {
                // Parents with children also get a stack-level entry keyed "stack" plus their
                // iab_id, so an iab_id of 3 gives the key stack3. It is written through a new
                // IabConsentSetter rather than the passed storage. A missing iab_id throws here
                // and skips all of this purpose's children.
                if (purpose.has("consent")) {
                    val key =
                        "stack" + purpose.getString("iab_id")
                    IabConsentSetter().setConsent(
                        purpose.optBoolean("consent"),
                        key,
                        context
                    )
                }

                val mappedPurposes = purpose.getJSONArray("mapped_purposes")
                for (i in 0 until mappedPurposes.length()) {
                    val subPurpose = mappedPurposes.getJSONObject(i)
                    // Recursion has no depth limit, so nesting depth follows the payload.
                    updatePurposeConsents(context, subPurpose, consentStorage)
                }
            }
        } catch (e: JSONException) {
            LogManager.c("CmpManagerStore", "Could not updatePurposeConsents: $e", LogManager.Level.ERROR)
        }
    }
}
