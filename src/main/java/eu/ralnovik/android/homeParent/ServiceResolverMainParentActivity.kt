/*
 * Looks up DeepLinkHandler in the component's Koin scope without qualifier or parameters; it is
 * the same lookup that ServiceResolver4 performs.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import app.flow3.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope

class DeepLinkHandlerResolver(private val callbacks: ComponentCallbacks) : Function0<DeepLinkHandler> {
    override fun invoke(): DeepLinkHandler {
        return callbacks.getKoinScope().get<DeepLinkHandler>(DeepLinkHandler::class, null, null)
    }
}
