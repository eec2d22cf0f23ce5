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
 * Every entry is a Koin `single`, built lazily on the first `get()` for its type and then shared
 * for the life of the Koin application. Each `get()` resolves by the declared type, so two
 * unqualified definitions of one type would clash.
 */
val appModule: Module = module {

    // One client for the whole app. Certificate pins and the debug flag are fixed when it is
    // built, so changing them needs a new Koin start.
    single<OkHttpClient> {
        // The API key and base URL are passed as lambdas, not values. The factory can then read
        // them each time it needs them instead of capturing them once at construction.
        HttpClientFactory.makeHttpClient(
            Certificates.SHA256_CERTIFICATES,
            BuildConfig.DEBUG,
            { BuildConfig.API_KEY },
            { BuildConfig.BASE_URL }
        )
    }

    single<PreferencesStore<WarningUsedModel>> {
        PreferencesStore<WarningUsedModel>(
            context = get(),
            protoDataStore = ApplicationProto
        )
    }

    // This is the only unqualified `DataStore`. Every plain `dataStore = get()` below resolves to
    // this session store, never to one of the named stores that follow.
    single<DataStore> {
        SessionManagerFactory.make(
            context = get(),
            sessionPreferencesStore = get()
        )
    }

    // Named stores are reachable only with the same qualifier, for example
    // `get(named("LorviNia"))`. The string must match exactly, or resolution fails at runtime
    // rather than at compile time.
    single<DataStore>(named("LorviNia")) {
        PreferencesStoreDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO
        )
    }
    single<DataStore>(named("Theming")) {
        ApiServiceDefinition.instance(
            context = get(),
            dispatchers = Dispatchers.IO
        )
    }

    // Takes no dispatcher, unlike the neighbouring named stores, so threading is left to
    // `PreferencesFactory`.
    single<DataStore>(named("Discover")) {
        PreferencesFactory.setup(context = get())
    }

    single<DataStore>(named("AnalyticsDataStore")) {
        // Resolves a `ConfigFactory` from the graph when this store is first requested. If none is
        // registered, that first request throws instead of Koin start.
        get<ConfigFactory>().setup(context = get())
    }

    single<AnnouncementCardStore> {
        SecureStorageFactory.instance(
            context = get(),
            secretPreferenceStore = get()
        )
    }

    // Registered under `AuthRepository`. Later `authRepository = get()` and `authService = get()`
    // lookups depend on the parameter types of the called factories, not on these names.
    single<AuthRepository> {
        PaymentRepositoryFactory.make(service = get(), dispatcher = Dispatchers.IO)
    }

    single<MeRepository2> {
        MeRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            serviceManager = get()
        )
    }
    single<ContactRepository> {
        RepositoryDefinition.instance(
            context = get(),
            dataStore = get(),
            dispatcher = Dispatchers.IO
        )
    }

    // Pulls in several other singletons on first use, so creating `KycRepository` also creates the
    // contact, me and transaction repositories if they do not yet exist. A dependency cycle among
    // these definitions would fail at that first resolution.
    single<KycRepository> {
        DataRepositoryDefinition.instance(
            context = get(),
            dataStore = get(),
            dispatcher = Dispatchers.IO,
            contactRepository = get(),
            accountRepository = get(),
            meRepository = get(),
            transactionRepository = get()
        )
    }

    single<MoneyRequestRepository> {
        RepositoryDefinitionK.instance(
            context = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<CardRepository2> {
        CardsManagerDefinition.instance(
            context = get(),
            dispatchers = Dispatchers.IO
        )
    }

    // `Preference = get()` is resolved by the parameter's type. If that type is
    // `PreferencesStore<WarningUsedModel>`, it gets the single instance defined above.
    single<TopupRepository2> {
        TopUpRepositoryFactory.make(
            context = get(),
            dispatcher = Dispatchers.IO,
            topUpService = get(),
            meRepository2 = get(),
            contactRepository = get(),
            Preference = get()
        )
    }

    single<TransactionRepository> {
        MerchantRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<GraphQueryRepository> {
        AccountRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<VaultRepository2> {
        VaultsServiceFactory.make(
            context = get(),
            dispatcher = Dispatchers.IO,
            apiKey = get(),
            Preference = get()
        )
    }

    single<ModirumRepository> {
        CardRepositoryFactory.make(
            context = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<GooglePayRepository> {
        CardDetailsRepositoryFactory.make(
            context = get(),
            storageProvider = get()
        )
    }

    single<ActivityRepository> {
        UserRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            dispatcher = Dispatchers.IO,
            userService = get(),
            userDao = get()
        )
    }

    single<SpendingLimitRepository> {
        CalleRoRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            Preference = get(),
            authService = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<PasscodeRepository> {
        NotificationServiceFactory.make(
            context = get(),
            notificationService = get(),
            Preference = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<PlansRepository> {
        SubscriptionCheckerFactory.make(
            context = get(),
            dispatcher = Dispatchers.IO,
            checker = get(),
            store = get()
        )
    }

    // A view model held as a `single` is one shared instance for the whole application. It is not
    // scoped to any screen.
    single<RibViewModel> {
        RibViewModelDefinition.instance(application = get())
    }

    single<PaymentRepository> {
        PaymentRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO
        )
    }

    single<ReferralRepository> {
        ReferralRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            store = get(),
        )
    }

    single<ConstantsRepository2> {
        ConstantsRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            preferenceStore = get(),
            service = get()
        )
    }

    single<BankStatementRepository> {
        BankStatementDefinition2.makeBankStatementRepository(context = get())
    }

    // Depends on `MeRepository2` and `ContactRepository`. Both are therefore built before the ATM
    // repository can be returned.
    single<AtmRepository> {
        AtmRepositoryDefinition.instance(
            context = get(),
            meRepository2 = get(),
            dataStore = get(),
            contactRepository = get(),
            preferenceStore = get(),
        )
    }

    single<SubscriptionRepository2> {
        SubscriptionRepositoryDefinition.instance(
            context = get(),
            api = get()
        )
    }

    single<BlockedCategoriesRepository> {
        BlockMerchantsDefinition.instance(
            context = get(),
            api = get(),
            preferenceStore = get()
        )
    }

    single<ProfileRepository> {
        ProfileRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            kardApi = get(),
            store = get()
        )
    }

    single<CardDeletionRepository> {
        CardsRepositoryDefinition.instance(
            context = get(),
            dispatchers = Dispatchers.IO
        )
    }

    single<FeatureRepository> {
        FeatureDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            featureParser = get(),
            dataStore = get()
        )
    }

    // `ReferralService`, `ReferralCache` and `ReferralRepository` are separate singletons. The
    // repository's `store = get()` resolves to whichever one matches its parameter type.
    single<ReferralService> {
        ReferralServiceDefinition.instance(api = get())
    }

    single<ReferralCache> {
        ReferralCacheDefinition.makeBankStatement(context = get(), dataStore = get())
    }

    single<BankStatementRemoteDataSource> {
        BankStatementDefinition.makeBankStatementService(
            bankStatementRepository = get()
        )
    }

    single<LocalAtmDataSource> {
        ProviderDefinition.instance(context = get())
    }

    single<RemoteAtmDataSource> {
        AuthRepositoryFactory.instance(api = get())
    }

    // `SubscriptionRepository` and `SubscriptionRepository2` are distinct types with separate
    // instances. State held in one is not seen through the other.
    single<SubscriptionRepository> {
        SubscriptionRepositoryFactory.make(
            context = get(),
            dispatcher = Dispatchers.IO,
            checker = get(),
            sub = get()
        )
    }

    single<SubscriptionHolder> {
        SubscriptionStoreFactory.instance(dataStore = get())
    }

    single<BlockMerchantsRepository> {
        BlockMerchantsRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            blackList = get(),
            dispatcher = Dispatchers.IO,
        )
    }

    single<BlockMerchantsUpdates> {
        BlockMerchantsStoreFactory.make(
            context = get(),
            dataStore = get(),
        )
    }

    single<ConstantsRepository> {
        ReceiptServiceFactory.make(context = get(), receiptService = get())
    }

    single<ConstantsCache> {
        EmptyStoreFactory.make(context = get(), dataStore = get())
    }

    single<MeFamilyCaches> {
        MeStoreFactory.make(dataStore = get())
    }

    // Has the widest dependency list in this module. The first access to `MeRepository` builds
    // every one of these parameters, so it can be the slowest first lookup.
    single<MeRepository> {
        MeRepositoryFactory.make(
            context = get(),
            dataStore = get(),
            Preference = get(),
            storePayInteractor = get(),
            transactionStore = get(),
            meStore = get(),
            googlePayStore = get(),
            googlePayStoreOld = get()
        )
    }

    single<ProfileRemoteDataSource> {
        ProfileRemoteDefinition.instance(api = get())
    }

    single<ProfileCache> {
        ProfileCacheDefinition.instance(context = get())
    }

    // Uses both `MeRepository` and `AuthRepository`. Any definition that in turn requests
    // `CardRepository` from either of them would form a cycle.
    single<CardRepository> {
        CardRepositoryDefinition.instance(
            context = get(),
            dispatcher = Dispatchers.IO,
            meRepository = get(),
            authRepository = get()
        )
    }

    single<CardLocalDataSource> {
        CardCacheDefinition.instance(context = get())
    }

    single<WeakPinCodeLocalDataSource> {
        ResourcesDefinition.instance(context = get())
    }

    // `retrofit = get()` requires a Retrofit instance registered elsewhere in the started graph.
    // The same holds for `PaymentApi` below.
    single<ApiService> {
        ProfileApiDefinition.instance(retrofit = get())
    }

    // `TopupRepository` is separate from `TopupRepository2` above, with a different dependency
    // set. The two are not interchangeable when injected.
    single<TopupRepository> {
        TopUpRepositoryDefinition.instance(
            context = get(),
            meRepository = get(),
            authRepository = get(),
            contactRepository = get(),
            dataStore = get(),
        )
    }

    single<TopUpLocalDataSource> {
        TopupDefinition.instance(context = get())
    }

    single<CardDeletionLocalDataSource> {
        CardsDefinition.instance(context = get())
    }

    single<ReplaceVirtualCardRemoteDataSource> {
        CardsDataSourceDefinition.instance(
            service = get(),
            context = get()
        )
    }

    single<FeatureCacheHolder> {
        FeatureStoreDefinition.instance(prefs = get())
    }

    single<FeatureRemoteDataSource> {
        FeatureRepositoryDefinition.instance(featureParser = get())
    }

    single<LocalVaultDataSource> {
        VaultsDefinition.instance(context = get())
    }

    // Needs `LocalVaultDataSource` through `vaultStore` if the parameter types match. Both vault
    // types share one lifetime as singletons.
    single<VaultRepository> {
        VaultRepositoryFactory.make(
            context = get(),
            meRepository = get(),
            dataStore = get(),
            vaultStore = get(),
            preferenceStore = get(),
            kardRemoteApiDataSource = get()
        )
    }

    single<PaymentApi> {
        ApiServiceFactory.make(retrofit = get())
    }
}
