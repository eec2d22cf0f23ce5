/*
 * Sends each observed value to one screen, chosen by id, after casting the target and the value to
 * the types that branch expects. Id 0 closes the plans bottom sheet on Dismiss. Id 1 handles
 * onboarding plan events. Any other id handles a child selection in the spending-limit story.
 * Events that no branch matches are ignored.
 */
package ui.acquisition

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.offer.SelectPricingFragment
import app.plans2.OnboardingFragment
import app.plans2.PlansViewModel
import eu.ralnovik.android.callero.presentation.ChildLimitViewModel
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitStoryActivity

/** Event observer shared by several screens; [id] selects the type of [target] and the events handled. */
class StateObserver(val target: Any?, val id: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (id) {
            0 -> run {
                // The casts are not checked against id. A target or value of another type throws
                // ClassCastException, and so does a null target, because each cast is to a
                // non-null type.
                val self = target as PlansBottomSheetFragment
                val event = value as StateViewModel.UiEvent
                when (event) {
                    is FeedbackViewModel.ViewAction.Dismiss -> {
                        self.dismiss()
                    }
                    else -> Unit
                }
            }
            1 -> run {
                val self = target as OnboardingFragment
                val event = value as StateViewModel.UiEvent
                when (event) {
                    is PlansViewModel.UiEvent -> {
                        when (event) {
                            is PlansViewModel.UiEvent.Dismiss -> {
                                self.onboardingViewModel.value.validateFlow(self.flow.value, false)
                            }
                            is PlansViewModel.UiEvent.ViewAllPlans -> {
                                val plan = event.selectedPlan
                                val dialog = SelectPricingFragment()
                                // The selected plan reaches the pricing dialog only through this
                                // argument key, so the key must match what SelectPricingFragment
                                // reads.
                                dialog.arguments = bundleOf("ARGS_SELECTED_PLAN" to plan.id)
                                dialog.show(self.childFragmentManager, "SelectPricingFragment")
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
            else -> run {
                // Every id other than 0 or 1 lands here, so an unknown id still expects a
                // SpendingLimitStoryActivity and a ChildLimitAction.
                val self = target as SpendingLimitStoryActivity
                val action = value as ChildLimitViewModel.ChildLimitAction
                when (action) {
                    is ChildLimitViewModel.ChildLimitAction.ChildSelected -> {
                        self.startActivity(SpendingLimitActivity.IntentBuilder.createIntent(self, action.childId, false))
                        // Finishing after starting the limit screen takes the story activity off
                        // the back stack.
                        self.finish()
                    }
                    else -> Unit
                }
            }
        }
    }
}
