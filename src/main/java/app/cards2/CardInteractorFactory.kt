package app.cards2

import app.plans.PlansRepository
import app.repository.ResponseValidator
import vz.a_2
import yz.d_2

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
