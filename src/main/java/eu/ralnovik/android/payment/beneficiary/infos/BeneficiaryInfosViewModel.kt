/*
 * Loads one beneficiary by id when the view model is created and exposes it as a screen state
 * whose edit and delete callbacks emit navigation actions. The state starts at Loading and moves
 * to Screen only after a successful lookup. The delete flow hands the screen a confirm callback
 * that runs the shared deletion coroutine.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.ContactRepository
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.launch

class BeneficiaryInfosViewModel(
    val contactsRepositoryFacade: ContactsRepositoryFacade,
    val contactsRepository: ContactRepository,
    val feedbackManager: FeedbackEventBus,
    val analyticsManager: AnalyticsTracker,
    val beneficiaryId: String,
) : BaseViewModel<BeneficiaryInfosViewModel.State>() {

    /**
     * Every new instance starts in Loading until the lookup in init completes.
     */
    override fun createInitialState(): State = State()

    data class State(
        val step: Step = Step.Loading,
    ) {
        sealed class Step {
            object Loading : Step()

            /**
             * Null fullName, iban and bic arrive here as empty strings, so the UI never sees null
             * for them; only nickname may be null.
             */
            data class Screen(
                val fullName: String,
                val iban: String,
                val bic: String,
                val nickname: String?,
                val onEditClick: () -> Unit,
                val onDeleteClick: () -> Unit,
            ) : Step()
        }
    }

    sealed class Action : BaseViewModel.UiEvent {
        data class OnEditClick(val beneficiaryId: String) : Action()
        /**
         * Carries the callback to run after the user confirms; the screen builds it to launch the
         * deletion coroutine.
         */
        data class OnDeleteClick(val onConfirmClick: () -> Unit) : Action()
        object DeleteSucceeded : Action()
        object Dismiss : Action()
    }

    /** Deletes the beneficiary once the passcode check that Dismiss starts succeeded. */
    fun deleteBeneficiary() {
        viewModelScope.launch { deleteBeneficiaryCoroutine() }
    }

    init {
        viewModelScope.launch {
            val beneficiary = contactsRepositoryFacade.getBeneficiary(beneficiaryId)

            // When no beneficiary is found, the state is left at Loading and no error is reported.
            if (beneficiary != null) {
                updateState { state ->
                    val screen = State.Step.Screen(
                        fullName = beneficiary.fullName.orEmpty(),
                        iban = beneficiary.iban.orEmpty(),
                        bic = beneficiary.bic.orEmpty(),
                        // A blank surname is shown as no nickname
                        nickname = beneficiary.surname?.takeIf { it.trim().isNotEmpty() },
                        onEditClick = { navigate(Action.OnEditClick(beneficiaryId)) },
                        onDeleteClick = {
                            navigate(Action.OnDeleteClick { viewModelScope.launch { deleteBeneficiaryCoroutine() } })
                        }
                    )
                    state.copy(
                        step = screen,
                    )
                }
            }
        }
    }
}
