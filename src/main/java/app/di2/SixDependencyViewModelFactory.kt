/*
 * Builds an AccountViewModel from six scope dependencies passed by name. Each get takes its type
 * from the matching constructor parameter, and the injection parameters are ignored.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [AccountViewModel]. */
internal object SixDependencyViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = AccountViewModel(
        meRepository = scope.get(),
        orderCardInteractor = scope.get(),
        setupCardInteractor = scope.get(),
        applicationStorage = scope.get(),
        fieldUtils = scope.get(),
        cardsRepository = scope.get()
    )
}
