/*
 * Supplies Koin with a definition that wraps the scope's DeepLinkDataStore in a new
 * DeepLinkHandler and ignores caller parameters.
 */
package app.di2

import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.local.DeepLinkDataStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DeepLinkHandlerDefinition: Function2<Scope, ParametersHolder, DeepLinkHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeepLinkHandler {
        // This throws if no DeepLinkDataStore is registered.
        return DeepLinkHandler(scope.get<DeepLinkDataStore>())
    }
}
