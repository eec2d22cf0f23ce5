package app.cards

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.ralnovik.android.R

/**
 * Offers a new card while physical cards are short; going on answers
 * "OrderCardShortageCouponRequestKey" with [RESULT_PROCEED_QUESTION].
 */
class ReorderOfferFragment : CardMessageDialog(
    R.string.reorder_offer_title,
    R.string.reorder_offer_message,
    R.string.common_continue,
    R.string.common_cancel,
) {
    override fun onConfirm() {
        setFragmentResult("OrderCardShortageCouponRequestKey", bundleOf("RESULT_BUNDLE_KEY_OPERATION" to RESULT_PROCEED_QUESTION))
    }

    companion object {
        const val RESULT_PROCEED_QUESTION = 1

        fun newInstance() = ReorderOfferFragment()
    }
}

/** Confirms the reorder of a card that was not delivered; confirming answers [REQUEST_KEY]. */
class ReorderNotDeliverCardDialog : CardMessageDialog(
    R.string.card_not_delivered_title,
    R.string.reorder_not_delivered_message,
    R.string.card_not_delivered_reorder,
    R.string.common_cancel,
) {
    override fun onConfirm() {
        setFragmentResult(REQUEST_KEY, bundleOf())
    }

    companion object {
        const val REQUEST_KEY = "ReorderNotDeliverCardRequestKey"

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            ReorderNotDeliverCardDialog().show(fragmentManager, "ReorderNotDeliverCardDialog")
        }
    }
}
