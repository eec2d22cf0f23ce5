package app.di

import app.referral.ReferralCache
import app.referral.ReferralRepository
import app.referral.ReferralService
import vz.a_2
import yz.d_2

/**
 * ReferralService is resolved before ReferralCache, matching the constructor's argument order; the
 * parameters are not used.
 */
object ReferralRepositoryDefinition : Function2<d_2, a_2, ReferralRepository> {
    override fun invoke(scope: d_2, parameters: a_2): ReferralRepository {
        return ReferralRepository(
            scope.a(null, ReferralService::class, null) as ReferralService,
            scope.a(null, ReferralCache::class, null) as ReferralCache
        )
    }

}
