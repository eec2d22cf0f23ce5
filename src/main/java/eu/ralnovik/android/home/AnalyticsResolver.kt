package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import customerservice.CustomerServiceFacade

class AnalyticsResolver(private val callbacks: ComponentCallbacks): () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        // Looked up again on every call from the scope these callbacks give.
        return ComponentScopes.scopeOf(callbacks).get(null, CustomerServiceFacade::class, null)
    }
}
