/*
 * Koin factory that builds a CardStateInteractor from the scope's PlansRepository and ignores the
 * parameters holder.
 */
package app.cards2

import app.plans.PlansRepository
import app.checkcode.CardStateInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardMapperFactory : Function2<Scope, ParametersHolder, CardStateInteractor> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CardStateInteractor {
        return CardStateInteractor(
            scope.get<PlansRepository>(),
        )
    }
}
