/*
 * Holds the proof-of-address screen state, which starts at Step.Idle. Construction launches
 * ProfileLoadCoroutine in viewModelScope and hands it this instance. That work is cancelled when
 * the view model is cleared.
 */
package app.kyc

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class ProofAddressViewModel(
    val meRepository: MeRepository2,
) : StateViewModel<ProofAddressViewModel.State>() {

    internal val initialState = State()

    data class State(val step: Step = Step.Idle)

    sealed class Step {
        data object Idle : Step()

        data class NameFilled(
            val firstName: String,
            val lastName: String,
            val isChild: Boolean?,
        ) : Step()
    }

    init {
        viewModelScope.launch(block = ProfileLoadCoroutine(this))
    }

    override fun createInitialState(): State = initialState
}
