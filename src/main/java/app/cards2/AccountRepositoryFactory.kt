package app.cards2

import app.plans.PlansRepository
import app.repository.DelegatingListFlow

/**
 * Creates a DelegatingListFlow over the PlansRepository resolved from the scope.
 */
object AccountRepositoryFactory : Function2<yz.d_2, vz.a_2, DelegatingListFlow> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): DelegatingListFlow {
        val classProvider = scope.a<PlansRepository>(null, PlansRepository::class, null)
        return DelegatingListFlow(classProvider)
    }
}
