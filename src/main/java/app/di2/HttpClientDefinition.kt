package app.di2

import android.content.Context
import app.network.HttpRequestExecutor
import container.KoinScope
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import parameter.ParametersHolder

/**
 * Builds an HttpRequestExecutor from Context and OkHttpClient only; unlike RemoteRequestExecutor
 * it takes no AppConfig.
 */
object HttpClientDefinition : Function2<KoinScope, ParametersHolder, HttpRequestExecutor> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = HttpRequestExecutor(
        androidContext = scope.get(null, Context::class, null) as Context,
        client = scope.get(null, OkHttpClient::class, null) as OkHttpClient
    )
}
