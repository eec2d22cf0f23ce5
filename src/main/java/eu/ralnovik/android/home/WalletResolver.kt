/*
 * Each call looks up a DeepLinkHandler in the given component's Koin scope, with no qualifier and
 * no parameters, and returns it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.flow3.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope

class WalletResolver(private val callbacks: ComponentCallbacks): () -> DeepLinkHandler {
    override fun invoke(): DeepLinkHandler {
        return callbacks.getKoinScope().get(DeepLinkHandler::class, null, null)
    }
}
