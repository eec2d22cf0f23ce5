package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes

class TabRepositoryResolver(private val callbacks: ComponentCallbacks): () -> HomeFlowController {
    override fun invoke(): HomeFlowController {
        // Looked up on each call from the scope of these callbacks.
        return ComponentScopes.scopeOf(callbacks).get(null, HomeFlowController::class, null)
    }
}
