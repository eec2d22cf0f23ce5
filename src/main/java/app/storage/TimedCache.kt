/*
 * Holds a value in a state flow along with when it was last stored, so callers can use isExpired
 * to decide when to refresh.
 */
package app.storage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TimedCache<T>(private val timeoutMillis: Long = 5000L) {

    private val state = MutableStateFlow<T?>(null)

    /**
     * Writes made through this flow do not update lastUpdated.
     */
    val flow: MutableStateFlow<T?> = state

    /**
     * Stays at zero until the first store, so a new cache reads as expired.
     */
    private var lastUpdated = 0L

    val value: T? get() = state.value

    /** The same state read-only, for collectors. */
    val stateAlias: StateFlow<T?> get() = state

    fun get(): T? = state.value

    @JvmName("currentValue")
    fun getValue(): T? = state.value

    /**
     * With the default 5000 ms, a value stored at t=1000 expires once the clock passes 6000.
     */
    fun isExpired(): Boolean =
        lastUpdated + timeoutMillis < System.currentTimeMillis() || state.value == null

    // A null value is only stored when forced.
    suspend fun store(value: T?, force: Boolean = false) {
        if (force || value != null) {
            lastUpdated = System.currentTimeMillis()
            state.value = value
        }
    }
}
