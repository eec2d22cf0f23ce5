/*
 * Looks up the AnalyticsTracker each time it is invoked, from the Koin scope of the given
 * component, with no qualifier or parameters. The opt-in is needed because getKoinScope is
 * internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import app.analytics.AnalyticsTracker
import org.koin.android.ext.android.getKoinScope

class AnalyticsTrackerProvider(private val callbacks: ComponentCallbacks) : () -> AnalyticsTracker {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): AnalyticsTracker = callbacks.getKoinScope().get(AnalyticsTracker::class, null, null)
}
