/*
 * Polls a fetch function until its data satisfies a predicate or a time window passes, then calls
 * onMatch or onTimeout. pollUntil fixes a one-second interval and twenty retries counted from the
 * moment it is called. pollUntilTimeout delays and calls itself after each miss.
 */
package app.timer

import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.delay

object RetryPoller {

    /**
     * With these values the window is 20 * 1000 = 20000 ms.
     */
    suspend fun <T> pollUntil(
        fetch: suspend () -> ResponseWrapper<T>,
        predicate: (T) -> Boolean,
        onMatch: suspend (T) -> Unit,
        onTimeout: suspend () -> Unit,
    ) = pollUntilTimeout(fetch, predicate, onMatch, onTimeout, intervalMs = 1_000, startTime = System.currentTimeMillis(), maxRetries = 20)

    // Fetches until the data matches, giving up once maxRetries * intervalMs have passed since startTime.
    suspend fun <T> pollUntilTimeout(
        fetch: suspend () -> ResponseWrapper<T>,
        predicate: (T) -> Boolean,
        onMatch: suspend (T) -> Unit,
        onTimeout: suspend () -> Unit,
        intervalMs: Long,
        startTime: Long,
        maxRetries: Int,
    ) {
        val response = fetch.invoke()
        val now = System.currentTimeMillis()

        val data = response.data
        when {
            // A match wins even when the window has already elapsed, and null data never matches.
            data != null && predicate(data) -> onMatch(data)
            // The check follows a fetch, so one more fetch is always made before timing out.
            now > startTime + maxRetries * intervalMs -> onTimeout()
            else -> {
                delay(intervalMs)
                pollUntilTimeout(fetch, predicate, onMatch, onTimeout, intervalMs, startTime, maxRetries)
            }
        }
    }
}
