package app.network

import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a remote request and hands back its result, or its failure as errors.
 */
interface RequestExecutor {
    suspend fun <T : Any> request(block: suspend CoroutineScope.() -> ResponseWrapper<T>): ResponseWrapper<T>
}
