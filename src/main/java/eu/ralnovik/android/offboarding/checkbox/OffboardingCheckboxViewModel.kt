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
) : StateViewModel<OffboardingCheckboxViewModel.Effect>() {

    sealed class Action : StateViewModel.UiEvent {
        data object TooMuchMoney : Action()
        data object LeaveOffboarding : Action()
        data class Otp(val phoneNumber: String) : Action()
        data object ContactLove : Action()
        data object Rib : Action()
    }

    sealed class Event : StateViewModel.UiEvent {
        data object ShowAccount : Event()
    }

    data class Effect(
        val state: ContentState = ContentState.Empty
    ) {
        sealed class ContentState {
            data object Empty : ContentState()
            data class Loaded(
                val items: List<CheckboxUiModel>,
                val onStayClick: () -> Unit,
                val onTopupClick: () -> Unit,
                val enabled: Boolean
            ) : ContentState()
        }
    }

    /**
     * Starts on ContentState.Empty until the state builder produces the checklist.
     */
    override fun createInitialState() = Effect()

    val firstCheck = MutableStateFlow(false)
    val secondCheck = MutableStateFlow(false)
    val thirdCheck = MutableStateFlow(false)

    init {
        // combine waits until every source has emitted once. The three checks start at false, so
        // the first state is built when meEvents first emits. Any later tick of a box or change to
        // me rebuilds the state. Collection stops when viewModelScope is cancelled.
        combine(
            meRepository.meEvents,
            firstCheck,
            secondCheck,
            thirdCheck
        ) { me, first, second, third -> OffboardingStateBuilder(this, me, first, second, third) }
            .launchIn(viewModelScope)
    }

    fun onStayClick() {
        navigate(Action.LeaveOffboarding)
    }
}
