package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.flow3.DeepLinkHandler

class KoinServiceProvider(private val componentCallbacks: ComponentCallbacks) : () -> Any {
    override fun invoke(): Any {
        // Resolves a DeepLinkHandler on every call. The result is typed only as Any.
        return gz.a_2.a(componentCallbacks).a(null, DeepLinkHandler::class, null)
    }
}
