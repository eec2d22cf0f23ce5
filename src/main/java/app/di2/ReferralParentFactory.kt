/*
 * Creates a ReferralParentSeeMoreViewModel from four dependencies resolved in the given scope,
 * without reading any caller parameters.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.referral.ReferralRepository

/**
 * Factory for [ReferralParentSeeMoreViewModel].
 */
object ReferralParentFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val referralRepository = scope.get<ReferralRepository>(null, null)
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        // The constructor order differs from the lookup order: referralRepository is fetched
        // second but passed last, after constantsRepository2 and meRepository2. Keep the arguments
        // aligned with the constructor's parameter order, not with the order of the lookups.
        return ReferralParentSeeMoreViewModel(analyticsTracker, constantsRepository2, meRepository2, referralRepository)
    }
}
