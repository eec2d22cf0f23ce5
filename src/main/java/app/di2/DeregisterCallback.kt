package app.di2

import com.obvinor.obvinor_sdk.ObviNorException
import eu.ralnovik.android.common.App

/**
 * Clears the issuer cache again after each successful unenroll; a failed unenroll is only logged.
 */
class DeregisterCallback : ModirumRegistrationManager.ModirumCallback<Any>() {

    override fun onSuccess(result: Any?) {
        t10.a_2.a.c("Deregister success ")
        App.modirumService?.issuerCacheRepository?.issuers?.clear()
    }

    override fun onError(e: ObviNorException?) {
        t10.a_2.a.d("Deregister error : %s", e?.message)
    }
}
