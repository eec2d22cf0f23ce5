/*
 * Builds an HttpClient from a fresh HttpClientConfig after the caller's configuration block has
 * been applied to it.
 */
package app.network2

import app.network.HttpPlugin

object HttpClientPlugin : HttpPlugin<HttpClientConfig> {

    override fun install(
        block: HttpClientConfig.() -> Unit
    ): HttpClient {
        val config = HttpClientConfig().apply(block)
        return HttpClient(config)
    }
}
