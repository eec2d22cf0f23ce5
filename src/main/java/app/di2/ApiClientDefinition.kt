package app.di2

import org.koin.android.ext.koin.androidContext
import api.ApiClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ApiClientDefinition: Function2<Scope, ParametersHolder, ApiClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiClient {
        // The client takes only the scope's android context.
        return ApiClient(scope.androidContext())
    }
}
