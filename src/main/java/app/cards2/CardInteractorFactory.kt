package app.cards2

import app.plans.PlansRepository
import app.repository.ResponseValidator
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a ResponseValidator from PlansRepository; params is not read.
 */
object CardInteractorFactory : Function2<d_2, a_2, ResponseValidator> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): ResponseValidator {
        return ResponseValidator(
            scope.get<PlansRepository>(),
        )
    }
}
