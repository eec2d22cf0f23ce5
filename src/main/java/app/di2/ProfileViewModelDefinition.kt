package app.di2

import app.belberen.TeenRewardViewModel
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of TeenRewardViewModel
 */
internal val ProfileViewModelDefinition: d_2.(a_2) -> TeenRewardViewModel = {
    TeenRewardViewModel(
        get<RewardInfoMapper>() as RewardInfoMapper,
        get<AppConfig>() as AppConfig,
        get<MeRepository2>() as MeRepository2,
    )
}
