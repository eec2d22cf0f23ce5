/*
 * Turns StateViewModel UI events into navigation for one of two fragments, chosen by kind: 0 means
 * an OffboardingContactYetFragment, any other value a YearlyMediatorFragment. The target is cast
 * to the fragment type for its kind, so a mismatched pair throws ClassCastException on the first
 * event. Contact-yet steps navigate through the fragment's own NavController. Yearly-plan actions
 * either finish the host activity or go through the NavController of the nested navhostYearly
 * view.
 */
package app.navigation

import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.contactyet.ContactYetViewModel
import eu.ralnovik.android.offboarding.contactyet.OffboardingContactYetFragment
import yearly.plan.YearlyMediatorFragment
import yearly.plan.YearlyPlanViewModel

class NavigationObserver(
    private val target: BaseCoroutineFragment,
    private val kind: Int
) : Observer<StateViewModel.UiEvent> {
    /**
     * Called when the data is changed.
     * @param t  The new data
     */
    override fun onChanged(t: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                // The cast runs before the event type is checked, so a wrong target throws even
                // for events this branch ignores.
                val fragment = target as OffboardingContactYetFragment
                // Events that are not ContactYetViewModel.ContactYetStep are ignored.
                if (t is ContactYetViewModel.ContactYetStep) {
                    when (t) {
                        // Each step maps to one navigation action from the contact-yet
                        // destination; any other step falls through to Unit.
                        ContactYetViewModel.ContactYetStep.AdultInFamily ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_adult_in_family, null)
                        ContactYetViewModel.ContactYetStep.Perk ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_perk, null)
                        ContactYetViewModel.ContactYetStep.Checkbox ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_checkbox, null)
                        else -> Unit
                    }
                }
            }
            else -> {
                val fragment = target as YearlyMediatorFragment
                // Events that are not YearlyPlanViewModel.YearlyPlanAction are ignored.
                if (t is YearlyPlanViewModel.YearlyPlanAction) {
                    when (t) {
                        YearlyPlanViewModel.YearlyPlanAction.FinishAction -> {
                            // The whole flow is closed
                                fragment.requireActivity().finish()
                        }
                        // If binding or navhostYearly is null, back and recap are silently
                        // skipped.
                        YearlyPlanViewModel.YearlyPlanAction.BackAction ->
                            fragment.binding?.navhostYearly?.findNavController()?.popBackStack()
                        YearlyPlanViewModel.YearlyPlanAction.GoToRecapAction ->
                            fragment.binding?.navhostYearly?.findNavController()
                                ?.navigate(R.id.action_yearly_intro_to_recap, null)
                        else -> Unit
                    }
                }
            }
        }
    }
}
