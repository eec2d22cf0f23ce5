/*
 * Builds the teen close-account screen from the user's profile and turns its button presses into
 * navigation actions. In init it collects the repository's non-null profile emissions in
 * viewModelScope. For each one it replaces the state with a Data model whose texts and secondary
 * action depend on whether the bank balance is positive. The state stays Loading until the first
 * profile arrives. Every click handler only forwards an Action through navigate, and the
 * fragment's event observer acts on it.
 */
package eu.ralnovik.android.offboarding.closeaccount

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text.UiText
import app.di2.StateViewModel

internal class OffboardingTeenCloseAccountViewModel(
    meRepository: MeRepository2,
) : StateViewModel<OffboardingTeenCloseAccountViewModel.State>() {

    override fun createInitialState(): State = State.Loading

    init {
        meRepository.meEvents.filterNotNull().onEach { meResponseDTO ->
            val hasMoney = (meResponseDTO.bankAccount?.balance?.value ?: 0.0) > 0.0

            // Each new profile emission rebuilds the whole model, so a change in balance switches
            // the title, content, both labels and the secondary action together.
            updateState {
                State.Data(
                    SimpleInformationTemplateUiModel(
                        false,
                        null,
                        fullImage = R.drawable.ic_teens_confused,
                        title = UiText.ResourceText(
                            if (hasMoney) R.string.offboarding_teen_close_account_money_title
                            else R.string.offboarding_teen_close_account_no_money_title,
                        ),
                        content = UiText.ResourceText(
                            if (hasMoney) R.string.offboarding_teen_close_account_money_subtitle
                            else R.string.offboarding_teen_close_account_no_money_subtitle,
                        ),
                        navBarUiModel = KNavBarUiModel(
                            ActionsUiModel.ActionButton(onClick = ::onBackAction),
                            tint = ThemeColor.iconPrimaryOnColor,
                        ),
                        firstButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(
                                if (hasMoney) R.string.offboarding_teen_close_account_money_button_primary
                                else R.string.offboarding_teen_close_account_no_money_button_primary,
                            ),
                            onClick = ::onPrimaryButtonClick,
                        ),
                        secondButtonUiModel = KButtonUiModel(
                            label = UiText.ResourceText(
                                if (hasMoney) R.string.offboarding_teen_close_account_money_button_secondary
                                else R.string.offboarding_teen_close_account_no_money_button_secondary,
                            ),
                            onClick = if (hasMoney) ::onSecondaryButtonClickMoney else ::onSecondaryButtonClickNoMoney,
                        ),
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackAction() {
        navigate(Action.Back)
    }

    private fun onPrimaryButtonClick() {
        navigate(Action.Close)
    }

    private fun onSecondaryButtonClickMoney() {
        navigate(Action.OpenTooMuchMoneyInfos)
    }

    private fun onSecondaryButtonClickNoMoney() {
        navigate(Action.Close)
    }

    /**
     * Loading and Data match the two branches of the fragment's when over the state.
     */
    sealed class State {
        data object Loading : State()
        data class Data(val model: SimpleInformationTemplateUiModel) : State()
    }

    /**
     * The fragment's event observer matches each of these actions by identity; a new subclass
     * needs its own branch there, or its events do nothing.
     */
    sealed class Action : StateViewModel.UiEvent {
        data object OpenTooMuchMoneyInfos : Action()
        data object Back : Action()
        data object Close : Action()
    }
}
