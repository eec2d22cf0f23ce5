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
import vz.a_2
import wz.b_2
import yz.d_2

// Dependencies are resolved from the receiver scope; the first data store is looked up under the "LorviNia" qualifier.
val sessionManagerFactory: d_2.(a_2) -> SessionManager2 = { _ ->
    SessionManager2(
        context = a(null, Application::class, null),
        preferencesStore = a(null, PreferencesStore::class, null),
        meRepository = a(null, MeRepository2::class, null),
        transactionRepository = a(null, TransactionRepository::class, null),
        authRepository = a(null, AuthRepository::class, null),
        topupRepository = a(null, TopupRepository2::class, null),
        subscriptionRepository = a(null, SubscriptionRepository2::class, null),
        requestExecutor = a(null, RemoteRequestExecutor::class, null),
        remoteConfig = a(null, RemoteConfig::class, null),
        deepLinkHandler = a(null, DeepLinkHandler::class, null),
        appConfig = a(null, AppConfig::class, null),
        lorviNiaDataStore = a(null, DataStore::class, b_2.a("LorviNia")),
        dataStore = a(null, DataStore::class, null),
        announcementCardStore = a(null, AnnouncementCardStore::class, null)
    )
}
