package eu.ralnovik.android.offboarding.checkbox

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import offboarding.OffboardingInfosUseCase
import repository.OffboardingRepository
import app.offboarding.checkbox.CheckboxUiModel
import app.di2.StateViewModel

class OffboardingCheckboxViewModel(
    val feedbackManager: FeedbackEventBus,
    val meRepository: MeRepository2,
    val offboardingRepository: OffboardingRepository,
    val getOffboardingInfosUseCase: OffboardingInfosUseCase
) : StateViewModel<OffboardingCheckboxViewModel.State>() {

    sealed class Action : StateViewModel.UiEvent {
        data object TooMuchMoney : Action()
        data object LeaveOffboarding : Action()
        data class Otp(val phoneNumber: String) : Action()
        data object ContactLove : Action()
        data object Rib : Action()
    }

    data class State(
        val step: Step = Step.Loading
    ) {
        sealed class Step {
            data object Loading : Step()
            data class Screen(
                val checkboxList: List<CheckboxUiModel>,
                val onStayClick: () -> Unit,
                val onCloseAccountClick: () -> Unit,
                val closeAccountButtonEnabled: Boolean
            ) : Step()
        }
    }

    /**
     * Starts on Step.Loading until the state builder produces a Screen.
     */
    override val initialState = State()

    val meLoading = MutableStateFlow(false)
    val offboardingLoading = MutableStateFlow(false)
    val infosLoading = MutableStateFlow(false)

    init {
        // combine waits until every source has emitted once. The three loading flags start at
        // false, so the first state is built when meEvents first emits. Any later change to a flag
        // or to me rebuilds the state. Collection stops when viewModelScope is cancelled.
        combine(
            meRepository.meEvents,
            meLoading,
            offboardingLoading,
            infosLoading,
            OffboardingStateBuilder(this, null)
        )
            .launchIn(viewModelScope)
    }
}
