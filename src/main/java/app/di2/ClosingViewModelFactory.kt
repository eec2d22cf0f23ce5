/*
 * Builds a PostOffboardingClosingViewModel with a customer service facade and a repository from
 * the scope. The named arguments decide which type each get resolves, whatever order they are
 * written in.
 */
package app.di2

import eu.ralnovik.android.offboarding.postoffboarding.closing.PostOffboardingClosingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [PostOffboardingClosingViewModel]. */
internal object ClosingViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = PostOffboardingClosingViewModel(
        customerServiceFacade = scope.get(),
        meRepository = scope.get()
    )
}
