package app.cards2

import banner.GetBannersUseCase
import app.config.RemoteConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import googlepay.GooglePayManager
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rewards.RewardInfoMapper
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.util.DateCalculator

object LinkedAccountsFactory : Function2<yz.d_2, vz.a_2, GetBannersUseCase> {
    /**
     * Resolves eleven dependencies and passes them to GetBannersUseCase in resolution order.
     */
    override fun invoke(scope: yz.d_2, params: vz.a_2): GetBannersUseCase {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        // the data store is registered under the "LorviNia" qualifier
        val dataStore = scope.a<DataStore>(null, DataStore::class, wz.b_2.a("LorviNia"))
        val mapper = scope.a<RewardInfoMapper>(null, RewardInfoMapper::class, null)
        val classProvider = scope.a<PreferencesStore>(null, PreferencesStore::class, null)
        val config = scope.a<RemoteConfig>(null, RemoteConfig::class, null)
        val repository2 = scope.a<TransactionRepository>(null, TransactionRepository::class, null)
        // The stream and non-stream upsell checks are separate bindings, so both are resolved.
        val upsellCheckUseCase = scope.a<UpsellCheckStreamUseCase>(null, UpsellCheckStreamUseCase::class, null)
        val upsellCheckTierUseCase = scope.a<UpsellCheckUseCase>(null, UpsellCheckUseCase::class, null)
        val googlePayManager = scope.a<GooglePayManager>(null, GooglePayManager::class, null)
        val dataStore2 = scope.a<DateCalculator>(null, DateCalculator::class, null)
        val availabilityChecker = scope.a<ConstantsRepository2>(null, ConstantsRepository2::class, null)
        // The argument order is positional and must match the GetBannersUseCase constructor; two
        // DataStore-like values and two upsell checks sit close together and are easy to swap.
        return GetBannersUseCase(
            repository,
            dataStore,
            mapper,
            classProvider,
            config,
            repository2,
            upsellCheckUseCase,
            upsellCheckTierUseCase,
            googlePayManager,
            dataStore2,
            availabilityChecker
        )
    }
}
