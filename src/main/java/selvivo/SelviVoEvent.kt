package selvivo

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.repositories.vaults.VaultsRepository
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.text.UiText
import app.di2.StateViewModel

/**
 * Exposes a vault's name and two actions, kept in step with every emission of
 * vaultsRepository.vaultsFlow.
 */
class SelviVoEvent(
    private val vaultId: String,
    private val vaultsRepository: VaultsRepository,
    private val feedbackManager: FeedbackEventBus
) : StateViewModel<SelviVoEvent.UntoggleState>() {
    /**
     * Stays Loading until vaultsFlow first emits.
     */
    override val state: UntoggleState = UntoggleState.Loading

    abstract class UntoggleState {
        data object Loading : UntoggleState()

        data class Data(val uiModel: UntoggleUiModel) : UntoggleState()
    }

    sealed class UntoggleAction : StateViewModel.Action {
        data object Dismiss : UntoggleAction()

        data class EditRecurringSavings(
            val vaultId: String,
            val lastRecurringSavings: RecurringSavings
        ) : UntoggleAction()
    }

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared. Each emission
     * rebuilds the whole Data state.
     */
    init {
        vaultsRepository
            .vaultsFlow
            .onEach { vaults ->
                vaults
                    ?.find { it.id == vaultId }
                    .also { vault ->
                        updateState {
                            // Data is built even when the list is null or has no vault with
                            // vaultId. The title then gets an empty name, and both actions receive
                            // a null vault.
                            UntoggleState.Data(
                                uiModel = UntoggleUiModel(
                                    title = UiText.ResourceText(
                                        R.string.vault_recurring_saving_untoggle_title,
                                        args = listOf(UiText.ResourceText.Arg.DynamicStringArg(vault?.name.orEmpty()))
                                    ),
                                    subtitle = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_subtitle),
                                    button1Model = KButtonUiModel(
                                        text = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_button_top),
                                        leadingIcon = R.drawable.ic_default_pen_2,
                                        action = RecurringSavingsDefaultsAction(
                                            vault = vault,
                                            currentState = this@SelviVoEvent
                                        )
                                    ),
                                    button2Model = KButtonUiModel(
                                        text = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_button_bottom),
                                        leadingIcon = R.drawable.ic_default_trash,
                                        action = {
                                            viewModelScope.launch {
                                                // Launched in viewModelScope, so clearing the view
                                                // model cancels a removal that is still running.
                                                UntoggleRecurringSavingsCoroutine(
                                                    this@SelviVoEvent,
                                                    vault
                                                )()
                                            }
                                        }
                                    )
                                )
                            )
                        }
                    }
            }.launchIn(viewModelScope)
    }
}
