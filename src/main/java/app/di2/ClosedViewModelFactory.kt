/*
 * Builds a ClosedViewModel with a repository and a customer service facade resolved from the
 * scope. Each get call takes its type from the named constructor parameter.
 */
package app.di2

import eu.ralnovik.android.offboarding.postoffboarding.closed.ClosedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [ClosedViewModel]. */
internal object ClosedViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = ClosedViewModel(
        meRepository = scope.get(),
        customerServiceFacade = scope.get()
    )
}
