/*
 * Handles a click by eventType, which also fixes the type that binding must have. Type 0 needs a
 * MembershipViewHolder and reports a NonPayingUser card click with no child. Type 1 needs a
 * CardOrderIntroFragment and validates its flow only when one is set. Any other value needs a
 * SpendingLimitOverviewFragment and pushes an ApplyLimitReducer for its POS limit. A mismatched
 * binding throws ClassCastException.
 */
package membership.ui

import android.view.View
import androidx.annotation.StringRes
import app.cardorder.CardOrderIntroFragment
import app.extensions2.isAdult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.callero.presentation.ApplyLimitReducer
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

class OverviewClickListener(
  private val binding: Any,
  private val eventType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: non-paying user card, 1: card order flow, otherwise: delete the POS spending limit
        if (eventType == 0) {
            val holder = binding as MembershipViewHolder
            holder.listener?.onCardTypeClick(OnCguClickHandler.RejectionReasonListener.NonPayingUser, null)
        } else if (eventType == 1) {
            val f = binding as CardOrderIntroFragment
            f.flow?.also { f.viewModel.validateFlow(it, false) }
        } else {
            val f = binding as SpendingLimitOverviewFragment
            val vm = f.viewModel
            @StringRes
            var message = R.string.spendings_limit_delete_dialog_message_parent
            val className = vm.me?.isAdult()

            // Only true switches to the adult text; a null me or a false result keeps the parent
            // text.
            if (className == true) {
                message = R.string.spendings_limit_delete_dialog_message_adult
            }
            val posLimit = vm.selectedLimits.firstOrNull { it.transactionType == TransactionLimitCategory.POS }
            // If there is no POS limit, or its id is null, the click ends without updating state.
            val posID = posLimit?.id ?: return
            vm.updateState(ApplyLimitReducer(posID, vm, message))
        }
    }
}
