/*
 * Creates a SignInViewModel2 from six scope bindings and no caller parameters. Three of the
 * arguments are positional and three are named.
 */
package app.di2

import app.analytics.AnalyticsTracker
import appupdate.InAppUpdateController
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInViewModel2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.preferences.PreferencesStore
import org.koin.core.scope.Scope
import app.vault.SessionManager2

class SignInViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Kotlin requires the positional arguments to come first and to stay in the constructor's
        // order: me repository, deep-link handler, then analytics tracker. The named arguments
        // after them may be reordered freely. SessionManager2 fills applicationController and
        // PreferencesStore fills applicationStorage.
        return SignInViewModel2(
            scope.get<MeRepository2>(),
            scope.get<DeepLinkHandler>(),
            scope.get<AnalyticsTracker>(),
            applicationController = scope.get<SessionManager2>(),
            applicationStorage = scope.get<PreferencesStore>(),
            updateManager = scope.get<InAppUpdateController>()
        )
    }

    companion object {
        val instance = SignInViewModelDefinition()
    }
}
