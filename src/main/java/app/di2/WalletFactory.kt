/*
 * Creates a TeenReferralViewModel from five dependencies resolved in the given scope and passed in
 * lookup order. No caller parameters are used.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.referral.ReferralRepository
import referral.teen.ui.TeenReferralViewModel

/**
 * Factory for [TeenReferralViewModel].
 */
object WalletFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // All lookups are unqualified and forward no parameters, so each resolves its type's
        // default definition, and a missing one aborts the construction.
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val referralRepository = scope.get<ReferralRepository>(null, null)
        val appConfig = scope.get<AppConfig>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return TeenReferralViewModel(meRepository2, referralRepository, appConfig, analyticsTracker, constantsRepository2)
    }
}
