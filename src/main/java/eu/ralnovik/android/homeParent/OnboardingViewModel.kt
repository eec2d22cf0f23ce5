/*
 * Turns the current-user stream into a step for the onboarding fragment. The state starts at
 * StartStep and moves to Screen, carrying whether the user is an adult, each time the repository
 * emits.
 */
package eu.ralnovik.android.homeParent

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.isAdult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di2.StateViewModel

class OnboardingViewModel(
    meRepository: MeRepository2,
) : StateViewModel<OnboardingViewModel.State>() {

    private val defaultState = State()

    data class State(
        val step: Step = Step.StartStep,
    ) {
        sealed class Step {
            object StartStep : Step()
            data class Screen(val isAdult: Boolean) : Step()
        }
    }

    /**
     * A null user counts as not adult. Collection runs in viewModelScope, so it stops when the
     * ViewModel is cleared.
     */
    init {
        meRepository
            .meEvents
            .onEach { me ->
                updateState { it.copy(step = State.Step.Screen(isAdult = me?.isAdult() == true)) }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): State = defaultState
}
