package app.di2

import android.app.Application
import app.announcementcard.AnnouncementCardStore
import app.config.AppConfig
import app.config.RemoteConfig
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.vault.SessionManager2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

// Dependencies are resolved from the receiver scope; the first data store is looked up under the "LorviNia" qualifier.
val sessionManagerFactory: Scope.(ParametersHolder) -> SessionManager2 = { _ ->
    SessionManager2(
        application = get<Application>(),
        applicationStorage = get<PreferencesStore>(),
        meRepository = get<MeRepository2>(),
        transactionsRepository = get<TransactionRepository>(),
        signinRepository = get<AuthRepository>(),
        topupRepository = get<TopupRepository2>(),
        subscriptionRepository = get<SubscriptionRepository2>(),
        networkService = get<RemoteRequestExecutor>(),
        remoteConfig = get<RemoteConfig>(),
        deepLinkManager = get<DeepLinkHandler>(),
        localConfig = get<AppConfig>(),
        lorviNiaDataStore = get<DataStore>(named("LorviNia")),
        kDataStore = get<DataStore>(),
        announcementCardProtoDataStore = get<AnnouncementCardStore>()
    )
}
