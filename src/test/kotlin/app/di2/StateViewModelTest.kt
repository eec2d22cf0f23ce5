/*
 * Checks StateViewModel's two channels: state updates applied in order, starting from the value of
 * createInitialState, and one-shot UI events that observeEvents delivers only once, even when a
 * second observer subscribes after the first has consumed the event. A hand-made LifecycleOwner
 * held at RESUMED lets LiveData deliver without an activity.
 */
package app.di2

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StateViewModelTest {
    private class CounterViewModel : StateViewModel<Int>() {
        object Done : UiEvent
        override fun createInitialState() = 10
    }

    @Test
    fun updatesStartFromTheInitialStateAndEventsReachTheObserverOnce() {
        val viewModel = CounterViewModel()
        // Each update lambda receives the current state: 10 + 1 = 11, then 11 * 2 = 22, which is
        // why the assertion expects 22.
        viewModel.updateState { it + 1 }
        viewModel.updateState { it * 2 }
        assertEquals(22, viewModel.stateLiveData.value)

        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread check, so the test thread can
            // move the lifecycle state.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val received = mutableListOf<StateViewModel.UiEvent>()
        viewModel.eventLiveData.observeEvents(owner) { received += it }
        viewModel.sendEvent(CounterViewModel.Done)
        // Runs pending main-looper tasks so any delivery of the event happens before the second
        // observer subscribes.
        shadowOf(Looper.getMainLooper()).idle()
        // A second observer registered later finds the event already handled.
        viewModel.eventLiveData.observeEvents(owner) { received += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<StateViewModel.UiEvent>(CounterViewModel.Done), received)
    }
}
