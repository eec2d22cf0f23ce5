package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.analytics.AnalyticsTracker
import app.di.ComponentScopes

class PaymentResolver(private val callbacks: ComponentCallbacks): () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        // Looked up again on every call; the scope is found from these callbacks.
        return ComponentScopes.scopeOf(callbacks).get(null, AnalyticsTracker::class, null)
    }
}
