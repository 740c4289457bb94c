package com.lorveria.device

import android.content.Context
import com.google.android.gms.appset.AppSet

/**
 * Fetcher for AppSetID, an identifier scoped to the app developer.
 */
internal class AppSetIdFetcher {

    /**
     * Fetches the AppSetID asynchronously using Google Play Services.
     *
     * @param context The application context.
     * @param callback The callback that will receive the fetched App Set ID.
     */
    fun fetchAppSetId(context: Context, callback: AppSetIdCallback) {
        val client = AppSet.getClient(context)

        // Only a success listener is attached, so on failure the callback is never invoked and
        // callers must not rely on it firing.
        client.appSetIdInfo.addOnSuccessListener(AppSetIdListener(callback))
    }

    /**
     * Interface for receiving the App Set ID callback.
     */
    fun interface AppSetIdCallback {
        /**
         * Called when the App Set ID is successfully fetched.
         *
         * @param appSetId The App Set ID.
         */
        fun onAppSetIdReceived(appSetId: String)
    }
}
