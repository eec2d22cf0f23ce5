package app.di2

import app.analytics.AnalyticsTracker
import app.tellarex.TellaRexViewModel
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Dependencies are resolved from the receiver scope; the flag comes in as parameter 0.
val tellaRexViewModelFactory: d_2.(a_2) -> TellaRexViewModel = { parameters ->
    val allowRateUs: Boolean = parameters.elementAt(0, Boolean::class)
    TellaRexViewModel(
        rewardInfoMapper = get<RewardInfoMapper>(),
        appConfig = get<AppConfig>(),
        analyticsTracker = get<AnalyticsTracker>(),
        allowRateUs = allowRateUs,
        meRepository = get<MeRepository2>()
    )
}
