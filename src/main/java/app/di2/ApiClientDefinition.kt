package app.di2

import org.koin.android.ext.koin.androidContext
import api.ApiClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ApiClientDefinition: Function2<Scope, ParametersHolder, ApiClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApiClient {
        // The client takes only p1's android context.
        return ApiClient(p1.androidContext())
    }
}
