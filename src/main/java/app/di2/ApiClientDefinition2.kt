package app.di2

import android.content.Context
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import container.KoinScope
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import parameter.ParametersHolder

/**
 * Builds a RemoteRequestExecutor from the scope's Context, OkHttpClient and AppConfig; resolution
 * fails if any of the three is not registered.
 */
object ApiClientDefinition2 : Function2<KoinScope, ParametersHolder, RemoteRequestExecutor> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = RemoteRequestExecutor(
        androidContext = scope.get(null, Context::class, null) as Context,
        client = scope.get(null, OkHttpClient::class, null) as OkHttpClient,
        appConfig = scope.get(null, AppConfig::class, null) as AppConfig
    )
}
