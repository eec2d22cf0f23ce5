/*
 * Builds the OkHttpClient for Koin, with a network interceptor built from PreferencesStore,
 * body-level logging to HttpLogSink, and 30-second connect and read timeouts.
 */
package app.di

import okhttp3.logging.HttpLoggingInterceptor
import app.preferences.PreferencesStore
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val preferencesStore: PreferencesStore = scope.get()
        val httpLogger = HttpLogSink()
        // BODY logs headers and full bodies; as an application interceptor it sees each call once,
        // before the network interceptor runs.
        val logging = HttpLoggingInterceptor(httpLogger).apply { level = HttpLoggingInterceptor.Level.BODY }

        return OkHttpClient.Builder()
            .addNetworkInterceptor(AuthInterceptor(preferencesStore))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
    }
}
