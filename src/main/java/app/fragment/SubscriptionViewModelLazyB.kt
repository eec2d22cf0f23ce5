/*
 * Has the same behaviour as SubscriptionViewModelLazy: a function object whose every call performs
 * a new scope lookup without qualifier or parameters.
 */
package app.fragment

import androidx.fragment.app.Fragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the facade from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class SubscriptionViewModelLazyB(private val fragment: Fragment) : () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return fragment.getKoinScope().get(CustomerServiceFacade::class, null, null)
    }
}
