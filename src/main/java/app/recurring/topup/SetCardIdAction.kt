/*
 * Stores the chosen card id in the view model and puts a fixed add-card marker in place of null.
 */
package app.recurring.topup

import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel

class SetCardIdAction(private val viewModel: RecurringTopUpConfirmViewModel) : (String?) -> Unit {
    override fun invoke(cardId: String?) {
        viewModel.selectedCardState.value = cardId ?: "ADD_CARD_TOPUP_CARD_ID"
    }
}
