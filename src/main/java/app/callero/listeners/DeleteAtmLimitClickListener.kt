/*
 * On click, asks the overview view model to show a delete confirmation for the selected ATM limit,
 * worded for either an adult or a parent.
 */
package app.callero.listeners

import android.view.View
import app.extensions2.isAdult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.callero.presentation.ConfirmLimitReducer
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

class DeleteAtmLimitClickListener(private val fragment: SpendingLimitOverviewFragment):
    View.OnClickListener
{
    override fun onClick(v: View?): Unit = fragment.viewModel.run {
        // A null me, or a me that is not an adult, picks the parent message.
        val messageRes = if (me?.isAdult() == true)
            R.string.spendings_limit_delete_dialog_message_adult
        else R.string.spendings_limit_delete_dialog_message_parent
        // If no selected limit has the ATM type, or its id is null, the click does nothing; with
        // several ATM entries only the first is used.
        selectedLimits.firstOrNull { it?.transactionType == TransactionLimitCategory.ATM }?.id?.let { id ->
            updateState(ConfirmLimitReducer(id, this, messageRes))
        }
    }
}
