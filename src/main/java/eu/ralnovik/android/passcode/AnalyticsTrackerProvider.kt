/*
 * Resolves a CustomerServiceFacade from Koin through the given ComponentCallbacks, performing a
 * fresh lookup every time invoke runs.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.get

internal class AnalyticsTrackerProvider(private val callbacks: ComponentCallbacks) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade = callbacks.get<CustomerServiceFacade>()
}
