/*
 * When a plan is chosen, this sends the plan's price string to the fragment's result listener and
 * closes the picker.
 */
package app.offer

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer

import app.di2.StateViewModel
import androidx.core.os.bundleOf

class PlanSelectionObserver(val fragment: SelectPricingFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            is SelectPricingViewModel.PlanItem.SelectedPlan -> with(fragment) {
                // Only pricingAmount is put in the bundle; any other UI event reaches the empty
                // else branch and is ignored.
                setFragmentResult(
                    "FRAGMENT_RESULT_REQUEST_KEY",
                    bundleOf("ARGS_NEW_SELECTED_PLAN" to event.offer.pricingAmount)
                )
                dismiss()
            }
            else -> {
            }
        }
    }
}
