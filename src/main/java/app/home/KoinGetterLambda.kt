/*
 * Each call asks Koin, through the given component, for a CustomerServiceFacade. The lambda keeps
 * no result of its own.
 */
package app.home

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.get

class KoinGetterLambda(private val component: ComponentCallbacks) : Function0<CustomerServiceFacade> {
    override fun invoke(): CustomerServiceFacade {
        return component.get()
    }
}
