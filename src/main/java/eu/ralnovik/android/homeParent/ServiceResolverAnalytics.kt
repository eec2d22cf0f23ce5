/*
 * Looks up AnalyticsTracker in the component's Koin scope with no qualifier or parameters; Koin
 * throws when it is not registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import app.analytics.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

class AnalyticsTrackerResolver(private val callbacks: ComponentCallbacks) : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker {
        return callbacks.getKoinScope().get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
    }
}
