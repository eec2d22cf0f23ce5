/*
 * Builds an IdVerificationExplanationViewModel whose only dependency, the repository, comes from
 * the scope. The injection parameters are not read.
 */
package app.di2

import kyc.idverification.IdVerificationExplanationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [IdVerificationExplanationViewModel]. */
internal object SingleDependencyViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = IdVerificationExplanationViewModel(
        meRepository = scope.get()
    )
}
