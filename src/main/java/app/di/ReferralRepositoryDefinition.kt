package app.di

import app.referral.ReferralCache
import app.referral.ReferralRepository
import app.referral.ReferralService
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * ReferralService is resolved before ReferralCache, matching the constructor's argument order; the
 * parameters are not used.
 */
object ReferralRepositoryDefinition : Function2<d_2, a_2, ReferralRepository> {
    override fun invoke(scope: d_2, parameters: a_2): ReferralRepository {
        return ReferralRepository(
            scope.get<ReferralService>() as ReferralService,
            scope.get<ReferralCache>() as ReferralCache
        )
    }

}
