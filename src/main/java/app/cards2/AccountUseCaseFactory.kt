package app.cards2

import app.kyc.repo.RepositoryHolder
import app.plans.PlansRepository

/**
 * Wraps the scope's default PlansRepository binding in a new RepositoryHolder.
 */
object AccountUseCaseFactory : Function2<yz.d_2, vz.a_2, RepositoryHolder> {

    override fun invoke(scope: yz.d_2, params: vz.a_2): RepositoryHolder {
        val repository = scope.a<PlansRepository>(null, PlansRepository::class, null)
        return RepositoryHolder(repository)

    }
}
