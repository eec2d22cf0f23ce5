package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import injection.KoinContext

/**
 * Looks up CustomerServiceFacade from the callbacks owner's Koin scope, with no qualifier or
 * parameters.
 */
class CustomerServiceResolver(private val callbacks: ComponentCallbacks) : Function0<CustomerServiceFacade> {
    override fun invoke(): CustomerServiceFacade {
        return KoinContext.getKoinScope(callbacks).get<CustomerServiceFacade>(null, CustomerServiceFacade::class, null)
    }
}
