/*
 * Backs a screen with two actions on a vault's recurring savings. State starts as Loading, and
 * from construction on, every emission of the repository's vault list rebuilds a Data state for
 * the vault matching vaultId. That state holds a title with the vault name and two buttons: one
 * hands the vault to RecurringSavingsDefaultsAction, the other launches untoggleRecurringSavings.
 * The subscription runs on viewModelScope, so it stops when the view model is cleared.
 */
package selvivo

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.text.UiText
import app.di2.StateViewModel

class SelviVoEvent(
    val vaultId: String,
    val vaultRepository: VaultRepository2,
    val feedbackEventBus: FeedbackEventBus
) : StateViewModel<SelviVoEvent.UntoggleState>() {
    /**
     * Loading stays until the first vaultsFlow emission reaches the collector started in init.
     */
    override fun createInitialState(): UntoggleState = UntoggleState.Loading

    abstract class UntoggleState {
        data object Loading : UntoggleState()

        /**
         * Replaces Loading on every vault list emission, even when no vault matches vaultId.
         */
        data class Data(val uiModel: VaultRecurringSavingsUntoggleUiModel) : UntoggleState()
    }

    sealed class UntoggleAction : StateViewModel.UiEvent {
        data object Dismiss : UntoggleAction()

        data class EditRecurringSavings(
            val vaultId: String,
            val lastRecurringSavings: RecurringSavings
        ) : UntoggleAction()
    }

    init {
        // A null vault list skips find, and an unknown id yields null. Because also (not let)
        // still runs, Data is then posted with an empty name and a null vault passed to both
        // actions.
        vaultRepository
            .vaultsFlow
            .onEach { vaults ->
                vaults
                    ?.find { it.id == vaultId }
                    .also { vault ->
                        updateState {
                            // The vault name fills the title's format argument. For example, a
                            // vault named Travel yields Travel, and a missing vault yields an
                            // empty string.
                            UntoggleState.Data(
                                uiModel = VaultRecurringSavingsUntoggleUiModel(
                                    title = UiText.ResourceText(
                                        R.string.vault_recurring_saving_untoggle_title,
                                        args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(vault?.name.orEmpty()))
                                    ),
                                    subtitle = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_subtitle),
                                    button1UiModel = KButtonUiModel(
                                        label = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_button_top),
                                        startIcon = R.drawable.ic_default_pen_2,
                                        onClick = RecurringSavingsDefaultsAction(
                                            vault = vault,
                                            viewModel = this@SelviVoEvent
                                        )
                                    ),
                                    button2UiModel = KButtonUiModel(
                                        label = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_button_bottom),
                                        startIcon = R.drawable.ic_default_trash,
                                        onClick = {
                                            viewModelScope.launch {
                                                // Runs in a coroutine on viewModelScope, so it is
                                                // cancelled if the view model is cleared first. It
                                                // uses the vault captured from the emission that
                                                // built this state.
                                                untoggleRecurringSavings(
                                                    this@SelviVoEvent,
                                                    vault
                                                )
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
