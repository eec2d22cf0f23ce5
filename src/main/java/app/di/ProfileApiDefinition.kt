/*
 * Builds an ApiService over the RemoteRequestExecutor resolved from the Koin scope;
 * RibViewModelDefinition asks the scope for this same type.
 */
package app.di

import app.network.RemoteRequestExecutor
import app.rib.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileApiDefinition : Function2<Scope, ParametersHolder, ApiService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService {
        return ApiService(
            scope.get<RemoteRequestExecutor>(),
        )
    }

}
