package app.di2

import api.ApiClient
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTrackerImpl
import app.config.AppConfig
import app.config.RemoteConfig
import app.flow3.DeepLinkHandler
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.theme.ThemeManager
import app.theme.ThemeUseCase
import app.vault.SessionManager2
import appupdate.InAppUpdateController
import appupdate.NoOpAppUpdateManager
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.local.DeepLinkDataStore
import eu.ralnovik.android.signin.SignInViewModel
import eu.ralnovik.android.signin.SignInViewModel2
import messages.ErrorPresenter
import onboarding.OnboardingDependencies
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * What the start needs beyond appModule's repositories: the session, the configuration, the
 * deep-link handler, analytics and the two sign-in view models (SplashscreenActivity's
 * SignInViewModel2 and SignInActivity's SignInViewModel).
 */
val startDefinitions: Module = module {
    single { AppConfig(androidContext().resources, get()) }
    single { RemoteConfig(get(), get()) }
    single { RemoteRequestExecutor(androidContext(), get(), get()) }
    single { DeepLinkDataStore(androidContext()) }
    // A factory, as in the app's module: pending link data lives in the single DeepLinkDataStore.
    factory { DeepLinkHandler(get()) }
    single { PermissionChecker(androidContext()) }
    single<ThemeUseCase> { ThemeManager(androidContext(), get(named("Theming"))) }
    single<AnalyticsTracker> {
        AnalyticsTrackerImpl(androidContext(), get(), get(), get(named("AnalyticsDataStore")), get())
    }
    // This build has no Play Store to ask for updates.
    single<InAppUpdateController> { NoOpAppUpdateManager() }
    single { CustomerServiceFacade() }
    single { ErrorPresenter() }
    single { ApiClient(androidContext()) }
    single {
        SessionManager2(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<DataStore>(named("LorviNia")), get<DataStore>(), get(),
        )
    }
    factory { OnboardingDependencies(get(), get()) }
    viewModel { SignInViewModel2(get(), get(), get(), get(), get(), get()) }
    factory { SignInViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
