/*
 * Registers the app's shared objects with Koin in one module, appModule, which first loads the
 * definitions from app.di2.startDefinitions and then binds each type to a builder function. Every
 * builder receives the Koin scope (this) and the parameters holder (it), so a builder can resolve
 * other registered types with get(). Koin keys each binding by type plus an optional qualifier, so
 * the four named DataStore bindings sit beside the unqualified one without clashing. Each single
 * is built lazily on its first lookup and then reused, so the order of declarations here does not
 * fix the order of construction.
 */
package app.di

import app.announcementcard.AnnouncementCardStore
import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.ActivityRepository
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.data.repositories.GooglePayRepository
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.KycRepository
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.cards.CardLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.passcode.data.PasscodeRepository
import payment.PaymentApi
import payment.PaymentRepository
import app.plans.PlansRepository
import app.preferences.DataStore
import app.preferences.PreferencesStore
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import app.referral.ReferralCache
import app.referral.ReferralRepository
import app.referral.ReferralService
import app.rib.ApiService
import app.rib.RibViewModel

/**
 * This block only records definitions. No builder runs while it executes, and a builder with a
 * missing dependency fails only when its type is first requested.
 */
val appModule: Module = module {
    // Included definitions load together with this module. If any of them registers a type that is
    // also registered below without a qualifier, the two share one key, and Koin's override
    // setting decides which one wins or whether loading fails.
    includes(app.di2.startDefinitions)

    single<OkHttpClient> {
        // it holds the parameters from the first lookup only, because single caches its result.
        // For example, get { parametersOf(a) } followed by get { parametersOf(b) } returns the
        // client built with a both times.
        HttpClientFactory(this, it)
    }

    single<PreferencesStore> {
        // There is one shared PreferencesStore, so any state it keeps is visible to every class
        // that injects it.
        ApplicationPreferencesDefinition(this, it)
    }

    // A plain get<DataStore>() resolves to this binding and never to one of the named stores
    // below.
    single<DataStore> {
        SessionManagerFactory(this, it)
    }

    // Named stores are reachable only with the same qualifier, for example
    // `get(named("LorviNia"))`. The string must match exactly, or resolution fails at runtime
    // rather than at compile time.
    single<DataStore>(named("LorviNia")) {
        // Koin keys this binding as DataStore plus the LorviNia qualifier. It is therefore a
        // separate singleton from the unqualified DataStore, even if both builders produce the
        // same class.
        PreferencesStoreDefinition(this, it)
    }
    single<DataStore>(named("Theming")) {
        ApiServiceDefinition(this, it)
    }

    single<DataStore>(named("Discover")) {
        PreferencesFactory(this, it)
    }

    // This follows the same pattern as the named stores above. The unqualified DataStore and the
    // four named ones make five separate bindings, and Koin builds each of them at most once.
    single<DataStore>(named("AnalyticsDataStore")) {
        ConfigFactory(this, it)
    }

    single<AnnouncementCardStore> {
        SecureStorageFactory(this, it)
    }

    // The binding is made under AuthRepository only. A lookup for the concrete class the builder
    // returns will not find it unless that class is also registered.
    single<AuthRepository> {
        PaymentRepositoryFactory(this, it)
    }

    single<MeRepository2> {
        MeRepositoryDefinition(this, it)
    }
    single<ContactRepository> {
        RepositoryDefinition(this, it)
    }

    single<KycRepository> {
        DataRepositoryDefinition(this, it)
    }

    single<MoneyRequestRepository> {
        RepositoryDefinitionK(this, it)
    }

    // CardRepository2 and CardRepository, registered further down, are distinct types. Each gets
    // its own singleton, and neither lookup returns the other.
    single<CardRepository2> {
        CardsManagerDefinition(this, it)
    }

    single<TopupRepository2> {
        TopUpRepositoryFactory(this, it)
    }

    single<TransactionRepository> {
        MerchantRepositoryFactory(this, it)
    }

    single<GraphQueryRepository> {
        AccountRepositoryFactory(this, it)
    }

    single<VaultRepository2> {
        VaultsServiceFactory(this, it)
    }

    single<ModirumRepository> {
        CardRepositoryFactory(this, it)
    }

    single<GooglePayRepository> {
        CardDetailsRepositoryFactory(this, it)
    }

    single<ActivityRepository> {
        UserRepositoryFactory(this, it)
    }

    single<SpendingLimitRepository> {
        CalleRoRepositoryFactory(this, it)
    }

    single<PasscodeRepository> {
        NotificationServiceFactory(this, it)
    }

    single<PlansRepository> {
        SubscriptionCheckerFactory(this, it)
    }

    // Because it is declared with single rather than a per-screen definition, one RibViewModel
    // instance serves every consumer for the whole life of the Koin application.
    single<RibViewModel> {
        RibViewModelDefinition(this, it)
    }

    single<PaymentRepository> {
        PaymentRepositoryDefinition(this, it)
    }

    single<ReferralRepository> {
        ReferralRepositoryDefinition(this, it)
    }

    // ConstantsRepository2 here and ConstantsRepository and ConstantsCache below are three
    // independent bindings. Asking for one never yields another.
    single<ConstantsRepository2> {
        ConstantsDefinition(this, it)
    }

    single<BankStatementRepository> {
        BankStatementDefinition2(this, it)
    }

    single<AtmRepository> {
        AtmRepositoryDefinition(this, it)
    }

    single<SubscriptionRepository2> {
        SubscriptionRepositoryDefinition(this, it)
    }

    single<BlockedCategoriesRepository> {
        BlockMerchantsDefinition(this, it)
    }

    single<ProfileRepository> {
        BoServiceDefinition(this, it)
    }

    single<CardDeletionRepository> {
        CardsRepositoryDefinition(this, it)
    }

    single<FeatureRepository> {
        FeatureDefinition(this, it)
    }

    // ReferralService and ReferralCache are bound apart from ReferralRepository. Code can inject
    // the service or the cache directly and receives the same instance as every other consumer of
    // that type.
    single<ReferralService> {
        CoDefinition(this, it)
    }

    single<ReferralCache> {
        CoStoreDefinition(this, it)
    }

    single<BankStatementRemoteDataSource> {
        BankStatementDefinition(this, it)
    }

    single<LocalAtmDataSource> {
        ProviderDefinition(this, it)
    }

    single<RemoteAtmDataSource> {
        AuthRepositoryFactory(this, it)
    }

    single<SubscriptionRepository> {
        SubscriptionRepositoryFactory(this, it)
    }

    single<SubscriptionHolder> {
        SubscriptionStoreFactory(this, it)
    }

    single<BlockMerchantsRepository> {
        BlockMerchantsRepositoryFactory(this, it)
    }

    single<BlockMerchantsUpdates> {
        BlockMerchantsStoreFactory(this, it)
    }

    single<ConstantsRepository> {
        ReceiptServiceFactory(this, it)
    }

    // As a single, this cache lives as long as the Koin application. Its contents are shared by
    // all consumers until Koin is stopped.
    single<ConstantsCache> {
        EmptyStoreFactory(this, it)
    }

    single<MeFamilyCaches> {
        MeStoreFactory(this, it)
    }

    single<MeRepository> {
        MeRepositoryFactory(this, it)
    }

    single<ProfileRemoteDataSource> {
        ProfileRemoteDataSourceDefinition(this, it)
    }

    single<ProfileCache> {
        ProfileCacheDefinition(this, it)
    }

    single<CardRepository> {
        CardRepositoryDefinition(this, it)
    }

    single<CardLocalDataSource> {
        CardCacheDefinition(this, it)
    }

    single<WeakPinCodeLocalDataSource> {
        ResourcesDefinition(this, it)
    }

    single<ApiService> {
        ProfileApiDefinition(this, it)
    }

    single<TopupRepository> {
        TopUpRepositoryDefinition(this, it)
    }

    single<TopUpLocalDataSource> {
        TopupDefinition(this, it)
    }

    single<CardDeletionLocalDataSource> {
        CardsDefinition(this, it)
    }

    single<ReplaceVirtualCardRemoteDataSource> {
        CardsDataSourceDefinition(this, it)
    }

    // FeatureCacheHolder and FeatureRemoteDataSource are registered as their own types next to
    // FeatureRepository, so each can be resolved by itself.
    single<FeatureCacheHolder> {
        FeatureStoreDefinition(this, it)
    }

    single<FeatureRemoteDataSource> {
        FeatureRepositoryDefinition(this, it)
    }

    single<LocalVaultDataSource> {
        VaultsDefinition(this, it)
    }

    single<VaultRepository> {
        VaultRepositoryFactory(this, it)
    }

    // Lookups resolve lazily by key, so a type may be declared after the definitions whose
    // builders request it.
    single<PaymentApi> {
        ApiServiceFactory(this, it)
    }
}
