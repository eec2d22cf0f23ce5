/*
 * Supplies a fixed initial State whose step is StartStep; createInitialState returns the one
 * instance held in the state field.
 */
package app.childdetail

import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2

class MeViewModel(meRepository: MeRepository2) : StateViewModel<MeViewModel.State>() {
    private val state: State = State()
    override fun createInitialState(): State {
        return state
    }

    data class State(
            val step: Step = Step.StartStep,
    )

    sealed class Step {
        object StartStep : Step()
    }
}
