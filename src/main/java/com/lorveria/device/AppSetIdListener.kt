package com.lorveria.device

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Internal listener that bridges Google Play Services' callback to our callback interface.
 */
internal class AppSetIdListener(private val callback: AppSetIdFetcher.AppSetIdCallback) : OnSuccessListener<AppSetIdInfo> {
    override fun onSuccess(appSetIdInfo: AppSetIdInfo) {
        // Passes the id through unchanged; without an executor, Tasks runs success listeners on
        // the main thread.
        val id = appSetIdInfo.id
        callback.onAppSetIdReceived(id)
    }
}
