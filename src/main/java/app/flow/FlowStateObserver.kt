/*
 * Observes UI events from a view model and turns them into navigation for the fragment it was
 * built with, and kind decides both the fragment type owner must be and how events are handled.
 * Kind 0 serves an offboarding benefits fragment: a benefit type leads to the perk, checkbox or
 * adult-in-family screen, or finishes the activity. Any other kind serves a vault recurring
 * savings flow fragment: a back event navigates up, a day picker event shows a scheduler dialog
 * with the event's type and day, and a roundup selection stores the amount on the vault view model
 * before navigating to the roundup screen.
 */
package app.flow

import androidx.lifecycle.Observer
import app.dialogs.BaseCoroutineFragment
import app.di2.BaseViewModel
import app.vault.savings.RecurringSavingsViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import eu.ralnovik.android.offboarding.benefits.OffboardingBenefitsFragment
import eu.ralnovik.android.scheduler.SchedulerFragment
import eu.ralnovik.android.vault.recurringsavings.flow.VaultFlowEvent
import eu.ralnovik.android.vault.recurringsavings.flow.VaultRecurringSavingsFlowFragment
import androidx.navigation.fragment.NavHostFragment

class FlowStateObserver<T, U : BaseCoroutineFragment>(
    val owner: U,
    val kind: Int,
) : Observer<T> {

    override fun onChanged(action: T) {
        when (kind) {
            0 -> {
                with(owner as OffboardingBenefitsFragment) {
                    // Values that are not UiEvent throw ClassCastException here, before any branch
                    // is checked.
                    action as BaseViewModel.UiEvent
                    // Events that are not benefit types, or are benefit types other than the four
                    // listed, fall through and are ignored.
                    when {
                        action is BenefitsViewModel.BenefitType -> when {
                            action == BenefitsViewModel.BenefitType.Perk -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_benefits_to_perk, null)
                            action == BenefitsViewModel.BenefitType.Checkboxes -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_benefits_to_checkbox, null)
                            action == BenefitsViewModel.BenefitType.AdultInFamily -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_benefits_to_adult_in_family, null)
                            action == BenefitsViewModel.BenefitType.LeaveOffboarding -> requireActivity().finish()
                        }
                    }
                }
            }

            else -> {
                with(owner as VaultRecurringSavingsFlowFragment) {
                    action as BaseViewModel.UiEvent
                    // Events matching none of these three branches are ignored without an error.
                    when {
                        action == RecurringSavingsViewModel.Event.BackAction -> NavHostFragment.findNavController(this).navigateUp()
                        action is RecurringSavingsViewModel.Event.DayPickerAction -> SchedulerFragment.Factory.newInstance(
                            type = action.type,
                            day = action.day
                        ).show(childFragmentManager, "SchedulerFragment")

                        action is VaultFlowEvent.Navigation.RoundupSelected -> {
                            // The amount is written before navigate is called, so it is already
                            // set when the roundup destination starts.
                            vaultViewModel.roundupValue = action.amount
                            NavHostFragment.findNavController(this).navigate(R.id.action_createVault_savings_to_roundup, null)
                        }
                    }
                }
            }
        }
    }
}
