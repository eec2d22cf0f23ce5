/*
 * Holds OkHttp builder settings that turn off redirect following and keep retrying failed
 * connections, plus a cache size.
 */
package app.network2

import app.network.HttpConfigBase
import okhttp3.OkHttpClient

class HttpClientConfig : HttpConfigBase() {

    val configurator: OkHttpClient.Builder.() -> Unit = {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(true)
    }

    val cacheSize: Int = 10
}
