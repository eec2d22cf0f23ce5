/*
 * Builds an HttpRequestExecutor from the scope's Android Context and OkHttpClient, ignoring
 * parameters; unlike the RemoteRequestExecutor definition it needs no AppConfig.
 */
package app.di2

import android.content.Context
import app.network.HttpRequestExecutor
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder

object HttpClientDefinition : Function2<Scope, ParametersHolder, HttpRequestExecutor> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = HttpRequestExecutor(
        androidContext = scope.get<Context>(),
        client = scope.get<OkHttpClient>()
    )
}
