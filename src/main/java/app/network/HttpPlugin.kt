package app.network

import app.network2.HttpClient

/**
 * Builds an [HttpClient] from a settings object of type [T] that the block configures.
 */
interface HttpPlugin<T : HttpConfigBase> {
    fun install(block: T.() -> Unit): HttpClient
}
