/*
 * Builds a ReferralTeenViewModel from three dependencies resolved in the given scope and passes
 * them in lookup order. The parameter holder is ignored.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.referral.ReferralRepository

/**
 * Factory for [ReferralTeenViewModel].
 */
object TeenReferralFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Lookups use a null qualifier and null parameters, so each one resolves its type's
        // default definition.
        val referralRepository = scope.get<ReferralRepository>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return ReferralTeenViewModel(referralRepository, analyticsTracker, constantsRepository2)
    }
}
