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
        // kind picks the target type: 0 expects an OffboardingContactYetFragment, any other value
        // a YearlyMediatorFragment. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as OffboardingContactYetFragment
                // Events that are not ContactYetViewModel.Navigation are ignored.
                if (t is ContactYetViewModel.Navigation) {
                    when (t) {
                        ContactYetViewModel.Navigation.AdultInFamily ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_adult_in_family, null)
                        ContactYetViewModel.Navigation.Perk ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_perk, null)
                        ContactYetViewModel.Navigation.Checkbox ->
                            fragment.findNavController()
                                .navigate(R.id.action_offboarding_contact_yet_to_checkbox, null)
                        else -> Unit
                    }
                }
            }
            else -> {
                val fragment = target as YearlyMediatorFragment
                // Events that are not YearlyPlanViewModel.Navigation are ignored.
                if (t is YearlyPlanViewModel.Navigation) {
                    when (t) {
                        YearlyPlanViewModel.Navigation.Exit -> {
                            // Without a destination to continue to, the whole flow is closed
                            if (fragment.destination == null) {
                                fragment.requireActivity().finish()
                            } else {
                                // The router opens the stored destination, passing false as its
                                // second argument.
                                fragment.destination?.let { fragment.router.open(it, false) }
                            }
                        }
                        // If the binding or nav host is missing, Back and ShowRecap do nothing.
                        YearlyPlanViewModel.Navigation.Back ->
                            fragment.binding?.navHost?.findNavController()?.popBackStack()
                        YearlyPlanViewModel.Navigation.ShowRecap ->
                            fragment.binding?.navHost?.findNavController()
                                ?.navigate(R.id.action_yearly_intro_to_recap, null)
                        else -> Unit
                    }
                }
            }
        }
    }
}
