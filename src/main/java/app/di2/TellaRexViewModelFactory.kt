package app.di2

import app.analytics.AnalyticsTracker
import app.tellarex.TellaRexViewModel
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import vz.a_2
import yz.d_2

// Dependencies are resolved from the receiver scope; the flag comes in as parameter 0.
val tellaRexViewModelFactory: d_2.(a_2) -> TellaRexViewModel = { parameters ->
    val allowRateUs: Boolean = parameters.a(0, Boolean::class)
    TellaRexViewModel(
        rewardInfoMapper = a(null, RewardInfoMapper::class, null),
        appConfig = a(null, AppConfig::class, null),
        analyticsTracker = a(null, AnalyticsTracker::class, null),
        allowRateUs = allowRateUs,
        meRepository = a(null, MeRepository2::class, null)
    )
}
