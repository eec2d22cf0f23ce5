/*
 * Keeps the latest produce() result in a StateFlow that starts as null; emitCurrent refreshes it.
 */
package app.network3

import kotlinx.coroutines.flow.MutableStateFlow

abstract class CoroutineUseCase<T> {

    val state = MutableStateFlow<T?>(null)

    val current: T? get() = state.value

    suspend fun emitCurrent() {
        state.emit(produce())
    }

    abstract suspend fun produce(): T?
}
