/*
 * Reacts to PlanPriceViewModel events for ParentOrTeenPayFragment. On Event.Empty it shows loading
 * on the confirm button and asks the activity-scoped onboarding view model to validate the
 * CHILD_PARENT_OR_TEEN_PAY flow; it ignores every other event.
 */
package app.plans.price

import androidx.lifecycle.Observer
import app.di2.Flow
import app.di2.FlowType
import app.di2.StateViewModel
import app.plans.price.PlanPriceViewModel

class ParentOrTeenPayStateObserver(
    private val fragment: ParentOrTeenPayFragment,
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // Any UiEvent that is not a PlanPriceViewModel.Event throws ClassCastException here.
        val parentOrTeen = (event as PlanPriceViewModel.Event)
        when (parentOrTeen) {
            PlanPriceViewModel.Event.Empty -> {
                with(fragment) {
                    binding?.confirmButton?.setLoading(true)
                    teenPayViewModel.validateFlow(
                        Flow(FlowType.CHILD_PARENT_OR_TEEN_PAY),
                        false,
                    )
                }
            }
            else -> Unit
        }
    }
}
