/*
 * Creates an AppService from the scope's application context and a preferences store whose type is
 * inferred from the constructor. The context is cast to App, and the `as` cast throws
 * ClassCastException if the application is another class.
 */
package app.di2

import android.content.Context
import app.services.AppService
import eu.ralnovik.android.common.App
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppServiceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AppService(
            app = scope.get<Context>().applicationContext as App,
            preferencesStore = scope.get()
        )
    }
}
