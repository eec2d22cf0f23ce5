package app.cards2

import app.plans.PlansRepository
import app.repository2.RepositoryGuard
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a RepositoryGuard from PlansRepository; params is not read.
 */
object CardUseCaseFactory : Function2<d_2, a_2, RepositoryGuard> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): RepositoryGuard {
        return RepositoryGuard(
            scope.get<PlansRepository>(),
        )
    }
}
