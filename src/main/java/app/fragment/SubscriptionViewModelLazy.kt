/*
 * Acts as a factory function for the facade and caches nothing itself, so each invoke repeats the
 * scope lookup unless the caller wraps it in a lazy.
 */
package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the facade from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class SubscriptionViewModelLazy(private val fragment: Fragment) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return fragment.getKoinScope().get(CustomerServiceFacade::class, null, null)
    }
}
