/*
 * Looks up CustomerServiceFacade in the component's Koin scope with no qualifier or parameters;
 * Koin throws if no definition is registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoinScope

class CustomerServiceResolver(private val callbacks: ComponentCallbacks) : Function0<CustomerServiceFacade> {
    override fun invoke(): CustomerServiceFacade {
        return callbacks.getKoinScope().get<CustomerServiceFacade>(CustomerServiceFacade::class, null, null)
    }
}
