/*
 * Dispatches a click by eventType and casts binding to match. Type 0 reports a ChurningUser card
 * click without a child. Type 1 runs the button action of an offboarding step. Any other value
 * swaps the ATM keyboard for the regular one.
 */
package membership.ui

import android.view.View
import app.binding.SpendingLimitSetupBinding
import app.offer.OffboardingFlowViewModel

class SetupClickListener(
  private val binding: Any,
  private val eventType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: churning user card, 1: offboarding step action, otherwise: show the keyboard
        if (eventType != 1) {

            if(eventType == 0) {
                val holder = binding as MembershipViewHolder
                holder.listener?.onCardTypeClick(OnCguClickHandler.RejectionReasonListener.ChurningUser, null)
            }
            else {

                val binding = binding as SpendingLimitSetupBinding

                binding.atmKeyboard.visibility = View.INVISIBLE
                binding.keyboard.visibility = View.VISIBLE
            }

        } else {
            // binding must be a Step.Action; any other Step subtype passes this cast but fails the
            // next one.
            val data = binding as OffboardingFlowViewModel.PricingState.Step
            (data as OffboardingFlowViewModel.PricingState.Step.Action).button.onClick.invoke()
        }
    }
}
