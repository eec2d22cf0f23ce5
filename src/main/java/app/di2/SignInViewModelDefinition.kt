package app.di2

import app.analytics.AnalyticsTracker
import appupdate.InAppUpdateController
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInViewModel2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.preferences.PreferencesStore
import org.koin.core.scope.Scope as KoinScope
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
            scope.get<MeRepository2>() as MeRepository2,
            scope.get<DeepLinkHandler>() as DeepLinkHandler,
            scope.get<AnalyticsTracker>() as AnalyticsTracker,
            applicationController = scope.get<SessionManager2>() as SessionManager2,
            applicationStorage = scope.get<PreferencesStore>() as PreferencesStore,
            updateManager = scope.get<InAppUpdateController>() as InAppUpdateController
        )
    }

    companion object {
        val instance = SignInViewModelDefinition()
    }
}
