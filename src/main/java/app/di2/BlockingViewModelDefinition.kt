/*
 * Builds a SubscriptionCancelledViewModel as a Koin definition, taking its five constructor
 * arguments from the scope and ignoring any parameters the caller supplies.
 */
package app.di2

import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlockingViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionCancelledViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionCancelledViewModel {
        // Each get() resolves the type that its constructor position expects.
        return SubscriptionCancelledViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
