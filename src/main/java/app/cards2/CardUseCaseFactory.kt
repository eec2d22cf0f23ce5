/*
 * Koin factory that builds a RepositoryGuard from the scope's PlansRepository and ignores the
 * parameters holder.
 */
package app.cards2

import app.plans.PlansRepository
import app.repository2.RepositoryGuard
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardUseCaseFactory : Function2<Scope, ParametersHolder, RepositoryGuard> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RepositoryGuard {
        return RepositoryGuard(
            scope.get<PlansRepository>(),
        )
    }
}
