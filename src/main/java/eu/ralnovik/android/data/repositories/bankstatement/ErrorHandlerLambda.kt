/*
 * Turns a throwable into a logged, failed string response on a flow collector.
 */
package eu.ralnovik.android.data.repositories.bankstatement

import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<ResponseWrapper<String>>.ErrorHandlerLambda(it: Throwable) {
    Timber.e(it)
    // Emits exactly one NetworkError, carrying the throwable's message.
    this.emit(ResponseWrapper("", listOf(NetworkError(it.message))))
}
