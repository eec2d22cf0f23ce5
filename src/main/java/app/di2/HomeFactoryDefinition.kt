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
 * the order of the lines irrelevant. Each "as" cast throws ClassCastException if the returned
 * value has another type.
 */
val HomeFactoryDefinition: Function2<Scope, ParametersHolder, HomeViewModel> = { factoryScope: Scope, _: ParametersHolder ->
    HomeViewModel(
        meRepository = factoryScope.get<MeRepository2>() as MeRepository2,
        getRewardInfosUseCase = factoryScope.get<RewardInfoMapper>() as RewardInfoMapper,
        applicationStorage = factoryScope.get<PreferencesStore>() as PreferencesStore,
        bannerModalDataStore = factoryScope.get<DataStore>(named("LorviNia")) as DataStore,
        isFeatureAvailableUseCase = factoryScope.get<UpsellCheckStreamUseCase>() as UpsellCheckStreamUseCase,
        vaultsRepository = factoryScope.get<VaultRepository2>() as VaultRepository2,
        featureNeedsUpsellUseCase = factoryScope.get<UpsellCheckUseCase>() as UpsellCheckUseCase,
        getTeenBannersUseCase = factoryScope.get<GetBannersUseCase>() as GetBannersUseCase,
        remoteConfig = factoryScope.get<RemoteConfig>() as RemoteConfig,
        googlePayManager = factoryScope.get<GooglePayManager>() as GooglePayManager,
        updateManager = factoryScope.get<InAppUpdateController>() as InAppUpdateController,
        constantsRepository = factoryScope.get<ConstantsRepository2>() as ConstantsRepository2
    )
}
