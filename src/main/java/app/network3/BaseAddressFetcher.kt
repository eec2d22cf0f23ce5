/*
 * Collects a subclass's flow, passing on only values unequal to the one before; any Exception from
 * fetching, collecting or onNext goes to onError.
 */
package app.network3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy

abstract class BaseAddressFetcher<T> {

    abstract suspend fun addressFetch(): Flow<T>

    suspend fun collectSafely(onNext: (result: T) -> (Unit), onError: (exception: Exception) -> (Unit)) {
        try {
            addressFetch().distinctUntilChangedBy { it }.collect {
                onNext(it)
            }
        } catch (e: Exception) {
            onError.invoke(e)
        }
    }
}
