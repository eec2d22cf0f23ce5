/*
 * Builds a DelegatingListFlow by resolving the scope's PlansRepository and passing it to the
 * constructor.
 */
package app.cards2

import app.plans.PlansRepository
import app.repository.DelegatingListFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepositoryFactory : Function2<Scope, ParametersHolder, DelegatingListFlow> {
    override fun invoke(scope: Scope, params: ParametersHolder): DelegatingListFlow {
        // Null qualifier and null parameters select the default, unqualified registration.
        val classProvider = scope.get<PlansRepository>(PlansRepository::class, null, null)
        return DelegatingListFlow(classProvider)
    }
}
