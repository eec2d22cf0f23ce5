package app.di2

import eu.ralnovik.android.signin.SignInViewModel
import eu.ralnovik.android.signin.SignInViewModel2
import messages.ErrorPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What the start needs beyond the app's modules: the session and the two sign-in view models
 * (SplashscreenActivity's SignInViewModel2 and SignInActivity's SignInViewModel). OnboardingDependencies comes from app.cards2's module.
 */
val startDefinitions: Module = module {
    single { ErrorPresenter() }
    single(definition = sessionManagerFactory)
    viewModel<SignInViewModel2> { SignInViewModelDefinition.instance(this, it) as SignInViewModel2 }
    factory<SignInViewModel> { SignInDependenciesViewModelDefinition.instance(this, it) as SignInViewModel }
}
