package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.referral.ReferralRepository
import referral.teen.ui.ReferralTeenInfoViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Dependencies are resolved from the receiver scope in the order written.
val referralTeenInfoViewModelFactory: d_2.(a_2) -> ReferralTeenInfoViewModel = { _ ->
    ReferralTeenInfoViewModel(
        referralRepository = get<ReferralRepository>(),
        constantsRepository = get<ConstantsRepository2>(),
        meRepository = get<MeRepository2>(),
        analyticsTracker = get<AnalyticsTracker>()
    )
}
