/*
 * Base view model that keeps a screen's state and its navigation events, wrapped in Event, in two
 * LiveData, and runs its coroutines on the main thread until it is cleared; subclasses supply the
 * initial state.
 */
package app.di2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.Lazy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class StateViewModel<S> : ViewModel(), CoroutineScope {
    private val job = Job()

    private val stateLiveDataLazy: Lazy<MutableLiveData<S>> = lazy { MutableLiveData<S>() }
    val stateLiveData: MutableLiveData<S> get() = stateLiveDataLazy.value

    private val eventLiveDataLazy: Lazy<MutableLiveData<Event<UiEvent>>> =
        lazy { MutableLiveData<Event<UiEvent>>() }
    val eventLiveData: MutableLiveData<Event<UiEvent>> get() = eventLiveDataLazy.value

    abstract fun createInitialState(): S

    fun navigate(path: UiEvent) {
        // Dispatched on Main so the LiveData is set on the main thread; after onCleared the
        // cancelled job keeps this launch from running.
        launch(context = Dispatchers.Main) {
            eventLiveData.value =
                Event(
                    path
                )
        }
    }

    fun sendEvent(event: UiEvent) = navigate(event)

    fun updateState(reducer: (S) -> S) {
        // While no state is set, the reducer starts from createInitialState(); this assignment
        // must run on the main thread.
        stateLiveData.value = reducer(stateLiveData.value ?: createInitialState())
    }

    interface UiEvent

    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel(null)
    }
}
