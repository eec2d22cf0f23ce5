package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import googlepay.GooglePayManager

class BankingResolver(private val callbacks: ComponentCallbacks): () -> GooglePayManager {
    override fun invoke(): GooglePayManager {
        // Looked up again on every call; the scope is found from these callbacks.
        return ComponentScopes.scopeOf(callbacks).get(null, GooglePayManager::class, null)
    }
}
