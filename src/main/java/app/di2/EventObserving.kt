/*
 * All observers registered here share one fixed scope, so each event reaches only the first of
 * them.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> MutableLiveData<Event<T>>.observeEvents(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<in T>,
) {
    observe(
        lifecycleOwner,
        ScopedEventObserver("", observer),
    )
}
