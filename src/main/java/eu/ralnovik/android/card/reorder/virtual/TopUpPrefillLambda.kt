/*
 * Click handler that sends the not-enough-child view model a Continue event with the parent id,
 * the generic reorder fee as a float, and a prefill message.
 */
package eu.ralnovik.android.card.reorder.virtual

import app.constants.ConstantsEntity
import eu.ralnovik.android.R
import app.ui.text.UiText

class TopUpPrefillLambda(
    private val viewModel: NotEnoughChildViewModel,
    private val parentId: String?,
    private val balanceDetails: ConstantsEntity?,
) : () -> Unit {
    override fun invoke() {
        // A missing parent id becomes an empty string and a missing fee becomes 0f, so the event
        // is still sent.
        viewModel.sendEvent(
            NotEnoughChildViewModel.NotEnoughChildAction.Continue(
                parentId ?: "",
                balanceDetails?.reorderVirtualCardFees?.generic?.value?.toFloat() ?: 0f,
                UiText.ResourceText(R.string.reorder_virtual_card_topup_request_prefill),
            ),
        )
    }
}
