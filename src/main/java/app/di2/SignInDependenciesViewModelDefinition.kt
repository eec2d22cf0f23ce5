package app.di2

import app.analytics.AnalyticsTracker
import api.ApiClient
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInViewModel
import kotlin.jvm.internal.Lambda
import onboarding.OnboardingDependencies
import params.ParametersHolder
import app.preferences.PreferencesStore
import scopes.KoinScope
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
            authRepository = scope.get(qualifier = null, clazz = AuthRepository::class, parameters = null) as AuthRepository,
            preferencesStore = scope.get(qualifier = null, clazz = PreferencesStore::class, parameters = null) as PreferencesStore,
            meRepository = scope.get(qualifier = null, clazz = MeRepository2::class, parameters = null) as MeRepository2,
            constantsRepository = scope.get(qualifier = null, clazz = ConstantsRepository2::class, parameters = null) as ConstantsRepository2,
            sessionManager = scope.get(qualifier = null, clazz = SessionManager2::class, parameters = null) as SessionManager2,
            eventTracker = scope.get(qualifier = null, clazz = AnalyticsTracker::class, parameters = null) as AnalyticsTracker,
            onboardingDependencies = scope.get(qualifier = null, clazz = OnboardingDependencies::class, parameters = null) as OnboardingDependencies,
            apiClient = scope.get(qualifier = null, clazz = ApiClient::class, parameters = null) as ApiClient
        )
    }

    companion object {
        val instance = SignInDependenciesViewModelDefinition()
    }
}
