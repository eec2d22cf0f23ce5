/*
 * Observes UI events and turns them into navigation or dialogs for one of two screens. The type
 * chosen at construction decides how the untyped context and each event are cast: 0 selects the
 * recurring top-up amount fragment, any other value the vault selection activity. Events not
 * handled in a branch are ignored.
 */
package recurring.topup.askparent

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel.UiEvent
import app.feedback.DialogContent
import app.vaults.flow.VaultListViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.recurring.RecurringTopupAmountFragment
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import eu.ralnovik.android.scheduler.SchedulerFragment
import eu.ralnovik.android.vault.presentation.VaultCreationActivity
import eu.ralnovik.android.vault.presentation.VaultSelectionActivity
import hw.VaultSelectionDismissAction

/**
 * The context must match the type, since a mismatch makes the casts below throw
 * ClassCastException.
 */
class RecurringEventObserver(private val context: Any, private val type: Int) : Observer<UiEvent> {

    override fun onChanged(it: UiEvent) {

        when(type) {
            0 -> with(context as RecurringTopupAmountFragment) {
                // In this branch every event must be a RecurringTopupAmountViewModel.Event.
                when (val event = it as RecurringTopupAmountViewModel.Event) {
                    is RecurringTopupAmountViewModel.Event.DayPicker -> {
                        // The day picker is shown in the fragment's child fragment manager under
                        // the fragment's dialogTag.
                        SchedulerFragment.Factory.newInstance(event.type, event.day)
                            .show(childFragmentManager, dialogTag)
                    }

                    is RecurringTopupAmountViewModel.Event.NextScreen -> {
                        // Goes to the card list for recurring card selection, passing the child
                        // and the currently selected card.
                        findNavController().navigate(R.id.listCardFragment, bundleOf(
                            "EXTRA_TYPE" to "CARD_SELECTION_RECURRING",
                            "EXTRA_CHILD_ID" to event.childId,
                            "EXTRA_SELECTED_CARD" to event.cardId
                        ))
                    }

                    else -> {}
                }
            }

            else -> with(context as VaultSelectionActivity) {
                // In this branch every event must be a VaultListViewModel.Event.
                when (val event = it as VaultListViewModel.Event) {
                    VaultListViewModel.Event.Close -> {
                        // Close opens vault creation through the activity's launcher, with true
                        // passed to the intent factory.
                        vaultLauncher.launch(VaultCreationActivity.IntentFactory.createIntent(this, true))
                    }

                    is VaultListViewModel.Event.NavigateToVault -> {
                        val title = getString(R.string.roundup_savings_success_dialog_title, event.vaultName)
                        val subtitle = getString(R.string.roundup_savings_success_dialog_subtitle)
                        val action1 = getString(R.string.common_get_it)

                        // A single-choice success dialog naming the vault, with
                        // VaultSelectionDismissAction as its button action.
                        val messageContent = DialogContent.LegacyContent.LegacyOneChoice(
                            R.drawable.img_dialog_money, title, subtitle, action1, VaultSelectionDismissAction(this)
                        )

                        // The dialog is rendered into the activity's coordinator layout.
                        serviceLocator.value.render(binding.coordinatorLayout, messageContent, this)
                    }

                    else -> {}
                }
            }
        }
    }
}
