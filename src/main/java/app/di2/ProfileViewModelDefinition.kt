package app.di2

import app.belberen.TeenRewardViewModel
import app.config.AppConfig
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.rewards.RewardInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of TeenRewardViewModel
 */
internal val ProfileViewModelDefinition: Scope.(ParametersHolder) -> TeenRewardViewModel = {
    TeenRewardViewModel(
        get<RewardInfoMapper>(),
        get<AppConfig>(),
        get<MeRepository2>(),
    )
}
