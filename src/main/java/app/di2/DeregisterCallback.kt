/*
 * Receives the result of one issuer unenrollment: success empties the shared issuer cache, while
 * an error is only logged and leaves the cache unchanged.
 */
package app.di2

import timber.log.Timber
import com.obvinor.obvinor_sdk.ObviNorException
import eu.ralnovik.android.common.App

class DeregisterCallback : ModirumRegistrationManager.ModirumCallback<Any>() {

    override fun onSuccess(result: Any?) {
        Timber.d("Deregister success ")
        App.modirumService?.issuerCacheRepository?.issuers?.clear()
    }

    override fun onError(e: ObviNorException?) {
        Timber.e("Deregister error : %s", e?.message)
    }
}
