/*
 * Turns events from the injected NavigationEvents stream into this model's own UI events:
 * BackEvent becomes Back and NextEvent becomes Continue, each passed to navigate. Collection
 * starts in init and runs in viewModelScope, so it stops when the view model is cleared.
 */
package app.progress

import privalor.PrivaLorViewModel
import androidx.lifecycle.viewModelScope
import app.di2.NavigationEvents
import app.di2.StateViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NavigationFlowViewModel(
    flowNavigator: NavigationEvents
) : StateViewModel<Any?>() {
    init {
        flowNavigator.events.onEach {
            when (it) {
                PrivaLorViewModel.NavigationEvent.BackEvent -> navigate(
                    NavigationEvent.Back
                )
                PrivaLorViewModel.NavigationEvent.NextEvent -> navigate(
                    NavigationEvent.Continue
                )
            }
        }.launchIn(viewModelScope)
    }

    sealed class NavigationEvent : StateViewModel.UiEvent {
        data object Back : NavigationEvent()
        data object Continue : NavigationEvent()
    }

    /**
     * The state type is Any? and starts as null.
     */
    override fun createInitialState() = null
}
