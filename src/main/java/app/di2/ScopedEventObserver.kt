/*
 * Passes an event's content on once for its key; null or already handled events are skipped.
 */
package app.di2

import androidx.lifecycle.Observer

class ScopedEventObserver<T>(private val key: String, private val observer: Observer<in T>) : (Event<T>?) -> Unit {
    override fun invoke(event: Event<T>?) {
        event?.getContentIfNotHandled(key)?.let { value ->
            observer.onChanged(value)
        }
    }
}
