/*
 * Builds a ReferralOverviewViewModel from four scope dependencies, each typed by its named
 * constructor parameter. The injection parameters are ignored, so nothing needs to be passed when
 * requesting it.
 */
package app.di2

import app.referral.ui.ReferralOverviewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FourDependencyViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ReferralOverviewViewModel(
            meRepository = scope.get(),
            analyticsManager = scope.get(),
            referralRepository = scope.get(),
            constantsRepository = scope.get(),
        )
    }
}
