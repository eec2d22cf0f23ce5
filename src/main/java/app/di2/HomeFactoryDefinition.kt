package app.di2

import app.constants.ConstantsRepository2
import app.config.RemoteConfig
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rewards.RewardInfoMapper
import appupdate.InAppUpdateController
import banner.GetBannersUseCase
import googlepay.GooglePayManager
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.home.HomeViewModel
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Builds HomeViewModel from twelve dependencies and ignores the second argument. Only the
 * DataStore is requested with the extra argument named("LorviNia"). Every other lookup passes null
 * there. HomeParentViewModelDefinition requests the same DataStore the same way, and the two must
 * stay in step. Dropping that argument would request a different DataStore. Named arguments make
 * the order of the lines irrelevant.
 */
val HomeFactoryDefinition: Function2<Scope, ParametersHolder, HomeViewModel> = { factoryScope: Scope, _: ParametersHolder ->
    HomeViewModel(
        meRepository = factoryScope.get<MeRepository2>(),
        getRewardInfosUseCase = factoryScope.get<RewardInfoMapper>(),
        applicationStorage = factoryScope.get<PreferencesStore>(),
        bannerModalDataStore = factoryScope.get<DataStore>(named("LorviNia")),
        isFeatureAvailableUseCase = factoryScope.get<UpsellCheckStreamUseCase>(),
        vaultsRepository = factoryScope.get<VaultRepository2>(),
        featureNeedsUpsellUseCase = factoryScope.get<UpsellCheckUseCase>(),
        getTeenBannersUseCase = factoryScope.get<GetBannersUseCase>(),
        remoteConfig = factoryScope.get<RemoteConfig>(),
        googlePayManager = factoryScope.get<GooglePayManager>(),
        updateManager = factoryScope.get<InAppUpdateController>(),
        constantsRepository = factoryScope.get<ConstantsRepository2>()
    )
}
