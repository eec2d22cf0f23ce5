/*
 * Each call looks up a GooglePayManager in the component's Koin scope, passing no qualifier or
 * parameters, and returns whatever Koin provides.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import googlepay.GooglePayManager
import org.koin.android.ext.android.getKoinScope

class BankingResolver(private val callbacks: ComponentCallbacks): () -> GooglePayManager {
    override fun invoke(): GooglePayManager {
        return callbacks.getKoinScope().get(GooglePayManager::class, null, null)
    }
}
