/*
 * Assembles GetBannersUseCase from eleven dependencies resolved out of the Koin scope: user,
 * transaction and constants repositories, a qualified data store, preferences, remote config, two
 * upsell checks, the Google Pay manager, a date calculator and a reward mapper. Each lookup except
 * the data store uses the default unqualified definition, and the ParametersHolder is not read.
 */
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LinkedAccountsFactory : Function2<Scope, ParametersHolder, GetBannersUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetBannersUseCase {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        // the data store is registered under the "LorviNia" qualifier
        val dataStore = scope.get<DataStore>(DataStore::class, named("LorviNia"), null)
        val mapper = scope.get<RewardInfoMapper>(RewardInfoMapper::class, null, null)
        val classProvider = scope.get<PreferencesStore>(PreferencesStore::class, null, null)
        val config = scope.get<RemoteConfig>(RemoteConfig::class, null, null)
        val repository2 = scope.get<TransactionRepository>(TransactionRepository::class, null, null)
        val upsellCheckUseCase = scope.get<UpsellCheckStreamUseCase>(UpsellCheckStreamUseCase::class, null, null)
        val upsellCheckTierUseCase = scope.get<UpsellCheckUseCase>(UpsellCheckUseCase::class, null, null)
        val googlePayManager = scope.get<GooglePayManager>(GooglePayManager::class, null, null)
        // dataStore2 holds the DateCalculator, not a second DataStore, and is passed as the tenth
        // argument.
        val dataStore2 = scope.get<DateCalculator>(DateCalculator::class, null, null)
        val availabilityChecker = scope.get<ConstantsRepository2>(ConstantsRepository2::class, null, null)
        // Arguments are positional and follow the lookups above one for one, so adding a
        // dependency means adding both a lookup and an argument in the matching slot.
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
