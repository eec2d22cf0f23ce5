/*
 * Builds a CompositeService from three positional dependencies. Each get takes its type from the
 * constructor parameter at that position, which the trailing comments name.
 */
package app.di2

import app.services.CompositeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompositeServiceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return CompositeService(
            scope.get(), // MeRepository2
            scope.get(), // PreferencesStore
            scope.get(), // AnalyticsTracker
        )
    }
}
