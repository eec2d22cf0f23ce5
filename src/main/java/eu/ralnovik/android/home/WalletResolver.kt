package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import app.flow3.DeepLinkHandler

class WalletResolver(private val callbacks: ComponentCallbacks): () -> DeepLinkHandler {
    override fun invoke(): DeepLinkHandler {
        // Looked up again on every call; the scope is found from these callbacks.
        return ComponentScopes.scopeOf(callbacks).get(null, DeepLinkHandler::class, null)
    }
}
