package app.cards2

import app.plans.PlansRepository
import app.checkcode.CardStateInteractor
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a CardStateInteractor from PlansRepository; params is not read.
 */
object CardMapperFactory : Function2<d_2, a_2, CardStateInteractor> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): CardStateInteractor {
        return CardStateInteractor(
            scope.get<PlansRepository>(),
        )
    }
}
