/*
 * Holds the promo code screen state and derives it from three flows: isSuccess, hasError and
 * codeInput. A change to any of them reruns the combine block, which replaces the state with one
 * State. That State is Loading when isSuccess is true, and otherwise a Default step with the
 * matching error flag, subtitle and two callbacks. The modified callback writes back into
 * codeInput, so every edit yields a new Default step whose validate action holds the latest code.
 * The Event types carry a successful result to the view.
 */
package codeapply

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.checkcode.CardStateInteractor
import app.di2.BaseViewModel

class PromoCodeViewModel(
    val applyPromoCodeUseCase: CardStateInteractor,
    val feedbackManager: FeedbackEventBus,
) : BaseViewModel<PromoCodeViewModel.State?>() {

    /**
     * While true, the state is Loading whatever the other two flows hold.
     */
    val isSuccess = MutableStateFlow(false)
    val hasError = MutableStateFlow(false)
    val codeInput = MutableStateFlow("")

    data class State(
        val step: Step,
    ) {

        sealed class Step {
            data class Default(
                val hasError: Boolean,
                @StringRes val subtitle: Int,
                val onPromoCodeModified: (String) -> Unit,
                val onPromoCodeValidateClick: () -> Unit
            ) : Step()

            object Loading : Step()
        }
    }

    sealed class Event : BaseViewModel.UiEvent {
        data class ReferralSuccess(val codeInput: String) : Event()
        data class PromoSuccess(val codeInput: String, val codeApply: CodeApplyEntity) : Event()
    }

    /**
     * Null until the combine below first emits; the sheet ignores a null state.
     */
    override fun createInitialState(): State? = null

    init {
        combine(isSuccess, hasError, codeInput) { success, error, code ->
            val errorMessage =
                if (error) {
                    R.string.promo_code_message_error
                } else {
                    R.string.promo_code_message_default
                }
            updateState {
                if (success) {
                    State(
                        step = State.Step.Loading
                    )
                } else {
                    State(
                        step = State.Step.Default(
                            hasError = error,
                            subtitle = errorMessage,
                            onPromoCodeModified = CodeModifiedHandler(this),
                            onPromoCodeValidateClick = ValidateCodeAction(this, code)
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }
}
