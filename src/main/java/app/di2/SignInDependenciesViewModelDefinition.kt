package app.di2

import app.analytics.AnalyticsTracker
import api.ApiClient
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInViewModel
import kotlin.jvm.internal.Lambda
import onboarding.OnboardingDependencies
import org.koin.core.parameter.ParametersHolder
import app.preferences.PreferencesStore
import org.koin.core.scope.Scope as KoinScope
import app.vault.SessionManager2

/**
 * Factory for SignInViewModel. It takes eight scope dependencies and no caller parameters. Every
 * argument is named, so the order here is free. Each get is resolved and cast eagerly, so one
 * missing binding among the eight stops creation. Adding a constructor parameter needs a matching
 * binding in the scope.
 */
class SignInDependenciesViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return SignInViewModel(
            authRepository = scope.get<AuthRepository>() as AuthRepository,
            preferencesStore = scope.get<PreferencesStore>() as PreferencesStore,
            meRepository = scope.get<MeRepository2>() as MeRepository2,
            constantsRepository = scope.get<ConstantsRepository2>() as ConstantsRepository2,
            sessionManager = scope.get<SessionManager2>() as SessionManager2,
            eventTracker = scope.get<AnalyticsTracker>() as AnalyticsTracker,
            onboardingDependencies = scope.get<OnboardingDependencies>() as OnboardingDependencies,
            apiClient = scope.get<ApiClient>() as ApiClient
        )
    }

    companion object {
        val instance = SignInDependenciesViewModelDefinition()
    }
}
