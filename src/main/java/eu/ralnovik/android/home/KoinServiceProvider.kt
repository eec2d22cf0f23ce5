/*
 * Looks up the DeepLinkHandler in the Koin scope of the given component, with no qualifier or
 * parameters, each time it is invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.flow3.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope

class KoinServiceProvider(private val componentCallbacks: ComponentCallbacks) : () -> Any {
    override fun invoke(): Any {
        return componentCallbacks.getKoinScope().get(DeepLinkHandler::class, null, null)
    }
}
