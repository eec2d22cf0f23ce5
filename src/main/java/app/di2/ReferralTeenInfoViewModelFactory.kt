package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.referral.ReferralRepository
import referral.teen.ui.ReferralTeenInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Dependencies are resolved from the receiver scope in the order written.
val referralTeenInfoViewModelFactory: Scope.(ParametersHolder) -> ReferralTeenInfoViewModel = { _ ->
    ReferralTeenInfoViewModel(
        referralRepository = get<ReferralRepository>(),
        constantsRepository = get<ConstantsRepository2>(),
        meRepository = get<MeRepository2>(),
        analyticsTracker = get<AnalyticsTracker>()
    )
}
