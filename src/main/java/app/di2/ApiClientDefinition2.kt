/*
 * Builds a RemoteRequestExecutor for Koin from the Context, OkHttpClient and AppConfig found in
 * the resolving scope, without reading the parameters.
 */
package app.di2

import android.content.Context
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder

object ApiClientDefinition2 : Function2<Scope, ParametersHolder, RemoteRequestExecutor> {

    /**
     * Every dependency is looked up when this runs, so all three must be registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RemoteRequestExecutor(
        context = scope.get<Context>(),
        okHttpClient = scope.get<OkHttpClient>(),
        localConfig = scope.get<AppConfig>()
    )
}
