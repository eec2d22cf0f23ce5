package app.network2

import okhttp3.OkHttpClient

/**
 * An OkHttp client set up by the configurator of its [HttpClientConfig].
 */
class HttpClient(config: HttpClientConfig) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply(config.configurator).build()
}
