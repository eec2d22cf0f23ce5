package app.di

import app.network.RemoteRequestExecutor
import app.rib.ApiService
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ProfileApiDefinition : Function2<d_2, a_2, ApiService> {
    override fun invoke(scope: d_2, parameters: a_2): ApiService {
        // Binds ApiService, the same type RibViewModelDefinition resolves, backed by the
        // RemoteRequestExecutor.
        return ApiService(
            scope.get<RemoteRequestExecutor>() as RemoteRequestExecutor,
        )
    }

}
