package app.di2

import app.analytics.AnalyticsTracker
import appupdate.InAppUpdateController
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInViewModel2
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import app.preferences.PreferencesStore
import scopes.KoinScope
import app.vault.SessionManager2

/**
 * Factory for SignInViewModel2. The first three constructor arguments are positional, so their
 * order must match the constructor. The last three are named, so they may move freely.
 */
class SignInViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        // Each scope.get is cast to its requested type. A binding of a different type throws
        // ClassCastException here, not at registration.
        return SignInViewModel2(
            scope.get(qualifier = null, clazz = MeRepository2::class, parameters = null) as MeRepository2,
            scope.get(qualifier = null, clazz = DeepLinkHandler::class, parameters = null) as DeepLinkHandler,
            scope.get(qualifier = null, clazz = AnalyticsTracker::class, parameters = null) as AnalyticsTracker,
            session = scope.get(qualifier = null, clazz = SessionManager2::class, parameters = null) as SessionManager2,
            preferencesStore = scope.get(qualifier = null, clazz = PreferencesStore::class, parameters = null) as PreferencesStore,
            inAppUpdateController = scope.get(qualifier = null, clazz = InAppUpdateController::class, parameters = null) as InAppUpdateController
        )
    }

    companion object {
        val instance = SignInViewModelDefinition()
    }
}
