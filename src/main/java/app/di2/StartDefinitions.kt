package app.di2

import app.preferences.DataStore
import app.vault.SessionManager2
import eu.ralnovik.android.signin.SignInViewModel
import eu.ralnovik.android.signin.SignInViewModel2
import messages.ErrorPresenter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * What the start needs beyond the app's modules: the session and the two sign-in view models
 * (SplashscreenActivity's SignInViewModel2 and SignInActivity's SignInViewModel). OnboardingDependencies comes from app.cards2's module.
 */
val startDefinitions: Module = module {
    single { ErrorPresenter() }
    single {
        SessionManager2(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<DataStore>(named("LorviNia")), get<DataStore>(), get(),
        )
    }
    viewModel { SignInViewModel2(get(), get(), get(), get(), get(), get()) }
    factory { SignInViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
