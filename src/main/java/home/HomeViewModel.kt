/*
 * A view model whose state has a single Initial step and which carries the analytics tracker.
 */
package home

import app.analytics.AnalyticsTracker
import app.di2.StateViewModel

class HomeViewModel(val analytics: AnalyticsTracker) : StateViewModel<HomeViewModel.State>() {
    val state: State

    init {
        val state = State(Step.Initial)
        this.state = state
    }

    /**
     * Returns the instance built in init, so every call gives the same State.
     */
    override fun createInitialState(): State {
        return state
    }

    sealed class Step {
        object Initial : Step()
    }

    data class State(val step: Step = Step.Initial)
}
