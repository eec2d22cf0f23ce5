package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import injection.ComponentScopes

internal class AnalyticsTrackerProvider(private val callbacks: ComponentCallbacks) : () -> CustomerServiceFacade {
    /**
     * Resolves a CustomerServiceFacade from the scope of the given callbacks on every call, with
     * no qualifier or parameters.
     */
    override fun invoke(): CustomerServiceFacade = ComponentScopes.scopeFor(callbacks).resolve(null, CustomerServiceFacade::class, null)
}
