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
import org.koin.core.scope.Scope
import app.vault.SessionManager2

/**
 * Factory for SignInViewModel. It takes eight scope dependencies and no caller parameters. Every
 * argument is named, so the order here is free. Each get is resolved eagerly, so one
 * missing binding among the eight stops creation. Adding a constructor parameter needs a matching
 * binding in the scope.
 */
class SignInDependenciesViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SignInViewModel(
            authRepository = scope.get<AuthRepository>(),
            preferencesStore = scope.get<PreferencesStore>(),
            meRepository = scope.get<MeRepository2>(),
            constantsRepository = scope.get<ConstantsRepository2>(),
            sessionManager = scope.get<SessionManager2>(),
            eventTracker = scope.get<AnalyticsTracker>(),
            onboardingDependencies = scope.get<OnboardingDependencies>(),
            apiClient = scope.get<ApiClient>()
        )
    }

    companion object {
        val instance = SignInDependenciesViewModelDefinition()
    }
}
