/*
 * Retrieves an AnalyticsTracker from Koin via the held ComponentCallbacks each time the function
 * is invoked, resolving it lazily.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.analytics.AnalyticsTracker
import org.koin.android.ext.android.get

internal class LoginRouterProvider(private val callbacks: ComponentCallbacks) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = callbacks.get<AnalyticsTracker>()
}
