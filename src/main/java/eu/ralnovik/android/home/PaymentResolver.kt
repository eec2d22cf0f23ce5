/*
 * Each call resolves an AnalyticsTracker from the given component's Koin scope, with no qualifier
 * and no parameters, suiting use as a lazy initializer.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.analytics.AnalyticsTracker
import org.koin.android.ext.android.getKoinScope

class PaymentResolver(private val callbacks: ComponentCallbacks): () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return callbacks.getKoinScope().get(AnalyticsTracker::class, null, null)
    }
}
