/*
 * Assembles a ReferralRepository from a ReferralService and a ReferralCache, each resolved from
 * the Koin scope when invoked.
 */
package app.di

import app.referral.ReferralCache
import app.referral.ReferralRepository
import app.referral.ReferralService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReferralRepositoryDefinition : Function2<Scope, ParametersHolder, ReferralRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReferralRepository {
        // A missing definition for either type makes its lookup throw, so no repository is
        // returned.
        return ReferralRepository(
            scope.get<ReferralService>(),
            scope.get<ReferralCache>()
        )
    }

}
