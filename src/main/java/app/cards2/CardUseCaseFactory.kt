package app.cards2

import app.plans.PlansRepository
import app.repository2.RepositoryGuard
import vz.a_2
import yz.d_2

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
