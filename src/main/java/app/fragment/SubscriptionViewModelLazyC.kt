/*
 * Has the same behaviour as the other two facade factories: each invoke asks the fragment's scope
 * again and returns whatever instance that scope supplies.
 */
package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the facade from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class SubscriptionViewModelLazyC(private val fragment: Fragment) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return fragment.getKoinScope().get(CustomerServiceFacade::class, null, null)
    }
}
