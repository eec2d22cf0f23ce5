package app.di2

import app.analytics.AnalyticsTracker
import app.tellarex.TellaRexViewModel
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Dependencies are resolved from the receiver scope; the flag comes in as parameter 0.
internal val tellaRexViewModelFactory: Scope.(ParametersHolder) -> TellaRexViewModel = { parameters ->
    val allowRateUs: Boolean = parameters.elementAt(0, Boolean::class)
    TellaRexViewModel(
        getRewardInfosUseCase = get<RewardInfoMapper>(),
        localConfig = get<AppConfig>(),
        analyticsManager = get<AnalyticsTracker>(),
        isParent = allowRateUs,
        meRepository = get<MeRepository2>()
    )
}
