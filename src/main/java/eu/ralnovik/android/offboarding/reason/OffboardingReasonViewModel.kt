/*
 * Drives the offboarding reason screen. The selected reason lives in a MutableStateFlow seeded
 * from offboardingRepository.ribFlow, and every change to it rebuilds a complete Screen step
 * through updateState. The reason list is shuffled once in init with OTHER pinned last, and
 * canManageFamily() chooses between two wordings for the title and several labels. Tapping a
 * reason toggles it in the flow, which re-renders the list and enables or disables the close
 * button. The close button saves the reason and passes it on to ReasonSubmitContinuation, while
 * the stay button emits a navigation event.
 */
package eu.ralnovik.android.offboarding.reason

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offboarding.OffboardingInfosUseCase
import app.rib.OffboardingInfo
import app.rib.RibViewModel
import app.ui.text.UiText
import app.di2.StateViewModel

class OffboardingReasonViewModel(
    val feedbackManager: FeedbackManager,
    val meRepository: MeRepository2,
    val offboardingRepository: RibViewModel,
    val getOffboardingInfosUseCase: OffboardingInfosUseCase
) : StateViewModel<OffboardingReasonViewModel.State>() {

    /**
     * State() defaults its step to Loading. It stays on screen only until the collector started in
     * init receives the flow's current value and replaces it with a Screen.
     */
    override fun createInitialState(): State {
        return State()
    }

    /**
     * Represents the view state (UI state).
     *
     * @property step Current offboarding step representing the view to display.
     */
    data class State(
        val step: ViewStep = ViewStep.Loading
    ) {

        /**
         * Represents the current offboarding step to display.
         *
         */
        sealed class ViewStep {
            /**
             * Loading step.
             */
            data object Loading : ViewStep()

            /**
             * Reason view.
             *
             * @property title Screen title.
             * @property onStayButtonClick Called when "Stay" clicked.
             * @property onCloseButtonClick Called when "Close" button clicked.
             * @property closeButtonEnabled Specifies if close button is enabled or not.
             * @property reasonList [ReasonUiModel] list to render.
             */
            data class Screen(
                val title: UiText,
                val onStayButtonClick: () -> Unit,
                val onCloseButtonClick: () -> Unit,
                val closeButtonEnabled: Boolean,
                val reasonList: List<ReasonUiModel>
            ) : ViewStep()
        }
    }

    /**
     * Represents a selectable reason.
     *
     * @property label Label text to display.
     * @property emoji Emoji to display.
     * @property isSelected Specifies if item is selected or not.
     * @property onReasonSelected Called when item selected, or unselected.
     */
    data class ReasonUiModel(
        val label: UiText,
        @DrawableRes val emoji: Int,
        val isSelected: Boolean,
        val onReasonSelected: () -> Unit
    )

    /**
     * Offboarding steps, sent as navigation events.
     *
     */
    sealed class OffboardingStep : StateViewModel.UiEvent {
        /**
         * These are sent through navigate. Of them, this class itself only sends LeaveOffboarding,
         * from the Stay button.
         */
        data object Perk : OffboardingStep()
        data object Benefits : OffboardingStep()
        data object Checkbox : OffboardingStep()
        data object Other : OffboardingStep()
        data object LeaveOffboarding : OffboardingStep()
        data object ContactYet : OffboardingStep()
    }

    /**
     * Holds the selection, where null means no reason is chosen. ribFlow.value is read once here,
     * so later changes to ribFlow are not mirrored into this flow.
     */
    private val state = MutableStateFlow<OffboardingInfo?>(offboardingRepository.ribFlow.value)

    /**
     * The list is built once per ViewModel, so every rebuild after a selection keeps the same
     * order instead of reshuffling. For example, the non-OTHER values might come out as KYC,
     * APP_ISSUES, …, followed by OTHER.
     */
    init {
        // Reasons are shown in random order, "other" always last
        val reasons = OffboardingInfo.values()
            .filterNot { OffboardingInfo.OTHER == it }
            .shuffled()
            .plus(OffboardingInfo.OTHER)

        // The result is read once. Its value selects the non-"_adult" strings when true and the
        // "_adult" variants when false.
        val isChild = meRepository.canManageFamily()

        // MutableStateFlow skips values equal to the current one, so the Screen is only rebuilt
        // when the selection actually changes. Collection runs in viewModelScope and stops when
        // the ViewModel is cleared.
        state.onEach { reason ->
            updateState {
                // The lambdas below capture the reason of this emission. The close and selection
                // handlers therefore act on the selection that the currently shown Screen was
                // built from.
                State(
                    step = State.ViewStep.Screen(
                        title = if (isChild) {
                            UiText.ResourceText(R.string.offboarding_reason_title)
                        } else {
                            UiText.ResourceText(R.string.offboarding_reason_title_adult)
                        },
                        onStayButtonClick = { navigate(OffboardingStep.LeaveOffboarding) },
                        onCloseButtonClick = {
                            viewModelScope.launch {
                                // This runs in viewModelScope, so it is dropped if the ViewModel
                                // is cleared. The reason is saved before being handed, together
                                // with this ViewModel, to ReasonSubmitContinuation.submit.
                                offboardingRepository.saveReason(reason)
                                ReasonSubmitContinuation.submit(reason, this@OffboardingReasonViewModel)
                            }
                        },
                        closeButtonEnabled = reason != null,
                        reasonList = reasons.map { item ->
                            ReasonUiModel(
                                label = when (item) {
                                    // Only the NO_LONGER_NEEDED, SWITCHING_BANK, NOT_ADULT and
                                    // ACCOUNT_LOCKED labels depend on canManageFamily(). For
                                    // example, NO_LONGER_NEEDED shows
                                    // offboarding_reason_card_not_used when it is true and
                                    // offboarding_reason_card_not_used_adult when it is false.
                                    OffboardingInfo.NO_LONGER_NEEDED -> if (isChild) {
                                        UiText.ResourceText(R.string.offboarding_reason_card_not_used)
                                    } else {
                                        UiText.ResourceText(R.string.offboarding_reason_card_not_used_adult)
                                    }

                                    OffboardingInfo.SWITCHING_BANK -> if (isChild) {
                                        UiText.ResourceText(R.string.offboarding_reason_switch_bank)
                                    } else {
                                        UiText.ResourceText(R.string.offboarding_reason_switch_bank_adult)
                                    }

                                    // These labels use a single string whatever canManageFamily()
                                    // returned.
                                    OffboardingInfo.PRICE_TOO_HIGH -> UiText.ResourceText(R.string.offboarding_reason_price_too_high)
                                    OffboardingInfo.NOT_ADULT -> if (isChild) {
                                        UiText.ResourceText(R.string.offboarding_reason_child_turn_adult)
                                    } else {
                                        UiText.ResourceText(R.string.offboarding_reason_i_turned_adult)
                                    }

                                    OffboardingInfo.KYC -> UiText.ResourceText(R.string.offboarding_reason_issue_kyc)
                                    OffboardingInfo.APPLICATION_ISSUES -> UiText.ResourceText(R.string.offboarding_reason_customer_support_issue)
                                    OffboardingInfo.APP_ISSUES -> UiText.ResourceText(R.string.offboarding_reason_application_issue)
                                    OffboardingInfo.TRANSACTION_AND_PAYMENT_METHODS -> UiText.ResourceText(R.string.offboarding_reason_transaction_issue)
                                    OffboardingInfo.ACCOUNT_LOCKED -> if (isChild) {
                                        UiText.ResourceText(R.string.offboarding_reason_account_locked)
                                    } else {
                                        UiText.ResourceText(R.string.offboarding_reason_account_locked_adult)
                                    }

                                    OffboardingInfo.MOVING_COUNTRY -> UiText.ResourceText(R.string.offboarding_reason_moving_country)
                                    OffboardingInfo.MISSING_TVA -> UiText.ResourceText(R.string.offboarding_reason_missing_tva)
                                    OffboardingInfo.OTHER -> UiText.ResourceText(R.string.offboarding_reason_other)
                                },
                                emoji = when (item) {
                                    // Both `when` blocks have no else branch, so adding an
                                    // OffboardingInfo value fails compilation until it is given a
                                    // label and an icon here.
                                    OffboardingInfo.NO_LONGER_NEEDED -> R.drawable.ic_card
                                    OffboardingInfo.SWITCHING_BANK -> R.drawable.ic_bank
                                    OffboardingInfo.PRICE_TOO_HIGH -> R.drawable.ic_dollar
                                    OffboardingInfo.NOT_ADULT -> R.drawable.ic_child
                                    OffboardingInfo.KYC -> R.drawable.ic_malette
                                    OffboardingInfo.APPLICATION_ISSUES -> R.drawable.ic_help
                                    OffboardingInfo.APP_ISSUES -> R.drawable.ic_sad
                                    OffboardingInfo.TRANSACTION_AND_PAYMENT_METHODS -> R.drawable.ic_payment_error
                                    OffboardingInfo.ACCOUNT_LOCKED -> R.drawable.ic_lock
                                    // MOVING_COUNTRY, MISSING_TVA and OTHER all share ic_warning.
                                    OffboardingInfo.MOVING_COUNTRY, OffboardingInfo.MISSING_TVA -> R.drawable.ic_warning
                                    OffboardingInfo.OTHER -> R.drawable.ic_warning
                                },
                                isSelected = reason == item,
                                onReasonSelected = {
                                    // Selecting the current reason again clears the selection
                                    state.value = if (item == state.value) null else item
                                },

                                )
                        }

                    )
                )
            }
        }.launchIn(viewModelScope)

    }
}
