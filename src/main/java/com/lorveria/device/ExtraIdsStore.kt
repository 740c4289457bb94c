package com.lorveria.device

import android.content.Context
import com.lorveria.helper.SharedPrefHelper
import com.lorveria.toolbox.SPTExtraIds

internal object ExtraIdsStore {

    /**
     * Store object into the prefs
     *
     * @param context
     * @param extraIds
     */

    @JvmStatic
    fun saveExtraIds(context: Context, extraIds: SPTExtraIds) {
        // Uses the same key that loadExtraIds reads.
        SharedPrefHelper.putObject( context, "SPT_EXTRA_IDS", extraIds)
    }

    /**
     * Retrieve IDs object from the prefs
     *
     * @param context
     * @return
     */

    @JvmStatic
    fun loadExtraIds(context: Context): SPTExtraIds {
        // Never returns null: when getObject gives null, an empty SPTExtraIds is returned instead.
        return SharedPrefHelper.getObject(
            context,
            "SPT_EXTRA_IDS",
            SPTExtraIds::class.java
        ) ?: SPTExtraIds()
    }
}
