/*
 * Supplies Koin with a RibViewModel whose only dependency is an ApiService, the type that
 * ProfileApiDefinition builds from a RemoteRequestExecutor.
 */
package app.di

import app.rib.ApiService
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the ApiService from the scope.
 */
object RibViewModelDefinition : Function2<Scope, ParametersHolder, RibViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RibViewModel {
        return RibViewModel(
            scope.get<ApiService>()
        )
    }
}
