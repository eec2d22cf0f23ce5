/*
 * Loads the current user once when the view model is created. It then publishes a single Loaded
 * step carrying the first name, the last name and the isAdult() result for the explanation screen.
 */
package kyc.idverification

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.extensions2.isAdult
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class IdVerificationExplanationViewModel(
    private val meRepository: MeRepository2
) : StateViewModel<IdVerificationExplanationViewModel.State>() {

    data class State(
        val step: Step = Step.Idle
    )

    sealed class Step {
        object Idle: Step()
        /**
         * isChild holds the result of isAdult() for the user, and it is null when refreshMe
         * returned no user.
         */
        class Loaded(val firstName: String, val lastName: String, val isChild: Boolean?): Step()
    }

    override fun createInitialState(): State = State()

    init {
        viewModelScope.launch {
            // The async is awaited at once, so this behaves as a plain sequential call. If
            // refreshMe throws, updateState is skipped and the step stays Idle.
            val me = async { meRepository.refreshMe() }.await()

            val profile = me?.profile
            updateState {
                it.copy(
                    step = Step.Loaded(
                        firstName = profile?.firstName ?: "",
                        lastName = profile?.lastName ?: "",
                        isChild = me?.isAdult()
                    )
                )
            }
        }
    }
}
