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
import vz.a_2
import wz.b_2
import yz.d_2

/**
 * Builds HomeViewModel from twelve dependencies and ignores the second argument. Only the
 * DataStore is requested with the extra argument b_2.a("LorviNia"). Every other lookup passes null
 * there. HomeParentViewModelDefinition requests the same DataStore the same way, and the two must
 * stay in step. Dropping that argument would request a different DataStore. Named arguments make
 * the order of the lines irrelevant. Each "as" cast throws ClassCastException if the returned
 * value has another type.
 */
val HomeFactoryDefinition: Function2<d_2, a_2, HomeViewModel> = { factoryScope: d_2, _: a_2 ->
    HomeViewModel(
        meRepository = factoryScope.a(null, MeRepository2::class, null) as MeRepository2,
        rewardInfoMapper = factoryScope.a(null, RewardInfoMapper::class, null) as RewardInfoMapper,
        preferencesStore = factoryScope.a(null, PreferencesStore::class, null) as PreferencesStore,
        linkPayDataStore = factoryScope.a(null, DataStore::class, b_2.a("LorviNia")) as DataStore,
        upsellCheckStream = factoryScope.a(null, UpsellCheckStreamUseCase::class, null) as UpsellCheckStreamUseCase,
        vaultRepository = factoryScope.a(null, VaultRepository2::class, null) as VaultRepository2,
        upsellCheck = factoryScope.a(null, UpsellCheckUseCase::class, null) as UpsellCheckUseCase,
        getBannersUseCase = factoryScope.a(null, GetBannersUseCase::class, null) as GetBannersUseCase,
        remoteConfig = factoryScope.a(null, RemoteConfig::class, null) as RemoteConfig,
        googlePayManager = factoryScope.a(null, GooglePayManager::class, null) as GooglePayManager,
        inAppUpdateController = factoryScope.a(null, InAppUpdateController::class, null) as InAppUpdateController,
        kotlinLegacyBridge = factoryScope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2
    )
}
