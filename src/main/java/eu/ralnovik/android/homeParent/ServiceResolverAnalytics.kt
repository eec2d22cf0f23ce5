package eu.ralnovik.android.homeParent

import app.analytics.AnalyticsTracker
import android.content.ComponentCallbacks
import injection.KoinContext

/**
 * Looks up AnalyticsTracker from the callbacks owner's Koin scope, unqualified.
 */
class AnalyticsTrackerResolver(private val callbacks: ComponentCallbacks) : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker {
        return KoinContext.getKoinScope(callbacks).get<AnalyticsTracker>(null, AnalyticsTracker::class, null)
    }
}
