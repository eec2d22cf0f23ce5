package app.di2

import org.koin.android.ext.koin.androidContext
import api.ApiClient
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object ApiClientDefinition: Function2<d_2, a_2, ApiClient> {
    override fun invoke(p1: d_2, p2: a_2): ApiClient {
        // The client takes only p1's android context.
        return ApiClient(p1.androidContext())
    }
}
