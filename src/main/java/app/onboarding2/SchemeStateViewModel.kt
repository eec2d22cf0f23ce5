/*
 * Publishes the physical card scheme as screen state. It starts from an empty scheme and replaces
 * the whole state on each emission of the constants cache while viewModelScope lives.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SchemeStateViewModel(
    constantsRepository: ConstantsRepository2
) : StateViewModel<SchemeStateViewModel.State>() {

    private val state: State = State()

    data class State(
        val step: Step = Step.Screen("")
    ) {
        sealed class Step {
            data class Screen(val cardScheme: String) : Step()
        }
    }

    init {
        constantsRepository.cache.onEach {
            // A null cache value and a null scheme both become an empty string.
            val cardScheme = it?.physicalCardsScheme.orEmpty()
            updateState { State(State.Step.Screen(cardScheme)) }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): State = state
}
