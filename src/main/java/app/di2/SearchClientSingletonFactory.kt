/*
 * Builds a SearchClientFactory from the AppConfig resolved in the given scope and ignores the
 * caller's parameters.
 */
package app.di2

import app.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [SearchClientFactory].
 */
object SearchClientSingletonFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val appConfig = scope.get<AppConfig>(null, null)
        return SearchClientFactory(appConfig)
    }
}
