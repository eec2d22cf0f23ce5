/*
 * Exposes a subscription refresh as a () -> Unit callback, resolving the facade only when invoked.
 */
package app.fragment

import customerservice.CustomerServiceFacade

class SubscriptionRefreshAction(private val viewModelLazy: Lazy<CustomerServiceFacade>) : () -> Unit {
    override fun invoke() {
        viewModelLazy.value.refreshSubscription()
    }
}
