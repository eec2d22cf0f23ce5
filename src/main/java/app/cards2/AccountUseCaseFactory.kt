/*
 * Wraps the scope's unqualified PlansRepository in a RepositoryHolder; the object has the Koin
 * definition shape, scope plus parameters in, instance out.
 */
package app.cards2

import app.kyc.repo.RepositoryHolder
import app.plans.PlansRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountUseCaseFactory : Function2<Scope, ParametersHolder, RepositoryHolder> {

    override fun invoke(scope: Scope, params: ParametersHolder): RepositoryHolder {
        val repository = scope.get<PlansRepository>(PlansRepository::class, null, null)
        return RepositoryHolder(repository)

    }
}
