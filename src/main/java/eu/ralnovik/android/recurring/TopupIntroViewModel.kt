/*
 * Chooses the first destination of the recurring top-up flow. On creation it saves a
 * RecurringPaymentInput built from the child id alone, then sets the start destination to the
 * amount step when editing and to the intro step otherwise.
 */
package eu.ralnovik.android.recurring

import androidx.annotation.IdRes
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.launch

internal class TopupIntroViewModel(
    childId: String,
    isEditing: Boolean,
    topupRepository: TopupRepository2,
): StateViewModel<TopupIntroViewModel.State?>() {

    data class State(
        @IdRes
        val startId: Int = R.id.recurringTopupIntroFragment
    )

    init {
        /**
         * Until this coroutine finishes, the state is the initial one, which already points at the
         * intro step.
         */
        viewModelScope.launch {
            topupRepository.saveRecurringPaymentInput(
                RecurringPaymentInput(
                    childId = childId
                )
            )
            updateState {
                State(
                    if (isEditing) {
                        R.id.recurringTopupAmountFragment
                    } else {
                        R.id.recurringTopupIntroFragment
                    }
                )
            }
        }
    }

    override fun createInitialState(): State {
        return State()
    }

}
