package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.referral.ReferralRepository
import referral.teen.ui.ReferralTeenInfoViewModel
import vz.a_2
import yz.d_2

// Dependencies are resolved from the receiver scope in the order written.
val referralTeenInfoViewModelFactory: d_2.(a_2) -> ReferralTeenInfoViewModel = { _ ->
    ReferralTeenInfoViewModel(
        referralRepository = a(null, ReferralRepository::class, null),
        constantsRepository = a(null, ConstantsRepository2::class, null),
        meRepository = a(null, MeRepository2::class, null),
        analyticsTracker = a(null, AnalyticsTracker::class, null)
    )
}
