/*
 * Forwards LiveData changes according to kind. Kind 0 treats the target as a callback that
 * receives only non-null values. Any other kind treats the target as the offboarding reason
 * fragment and reacts to each offboarding step by navigating to that step's screen or by finishing
 * the activity.
 */
package app.extensions

import androidx.lifecycle.Observer
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.reason.OffboardingReasonFragment
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel.OffboardingStep
import app.di2.StateViewModel
import androidx.navigation.fragment.NavHostFragment

class ChangeObserver(
        val target: Any,
        val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            // A null value returns early, so the callback never receives null.
            0 -> (target as (Any) -> Unit).invoke(value ?: return)
            else -> { target as OffboardingReasonFragment
                // Values that are not UiEvents throw here, and UiEvents that are not steps are
                // ignored on the next line.
                value as StateViewModel.UiEvent
                if (value !is OffboardingStep) return
                // Steps not matched below fall through with no action.
                when {
                    value == OffboardingStep.BenefitsStep -> NavHostFragment.findNavController(target).navigate(R.id.action_offboarding_reason_to_benefits, null)
                    value == OffboardingStep.ContactYetStep -> NavHostFragment.findNavController(target).navigate(R.id.action_offboarding_reason_to_contact_yet, null)
                    value == OffboardingStep.OtherStep -> NavHostFragment.findNavController(target).navigate(R.id.action_offboarding_reason_to_reason_other, null)
                    value == OffboardingStep.PerkStep -> NavHostFragment.findNavController(target).navigate(R.id.action_offboarding_reason_to_perk, null)
                    value == OffboardingStep.CheckboxStep -> NavHostFragment.findNavController(target).navigate(R.id.action_offboarding_reason_to_checkbox, null)
                    // Finishing does nothing if the fragment has no activity.
                    value == OffboardingStep.LeaveOffboardingStep -> target.activity?.finish()
                }
            }
        }
    }
}
