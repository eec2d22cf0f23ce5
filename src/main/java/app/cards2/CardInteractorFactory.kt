/*
 * Koin factory that builds a ResponseValidator from the scope's PlansRepository and ignores the
 * parameters holder.
 */
package app.cards2

import app.plans.PlansRepository
import app.repository.ResponseValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardInteractorFactory : Function2<Scope, ParametersHolder, ResponseValidator> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ResponseValidator {
        return ResponseValidator(
            scope.get<PlansRepository>(),
        )
    }
}
