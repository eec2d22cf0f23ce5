package app.cards

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.VelleVanReason

/**
 * For a card that never arrived: confirming reorders it, answering the card page under
 * "VelleVanNotDeliverResultKey" with the NOT_DELIVERED reason.
 */
class ResolveFragment : CardMessageDialog(
    R.string.card_not_delivered_title,
    R.string.card_not_delivered_message,
    R.string.card_not_delivered_reorder,
    R.string.common_cancel,
) {
    override fun onConfirm() {
        setFragmentResult(
            "VelleVanNotDeliverResultKey",
            bundleOf("OPERATION_REASON" to VelleVanReason.NOT_DELIVERED, "CARD_ID" to requireArguments().getString(ARGS_CARD_ID))
        )
    }

    companion object {
        const val TAG = "ResolveFragment"
        private const val ARGS_CARD_ID = "ARGS_CARD_ID"

        fun newInstance(cardId: String) = ResolveFragment().apply { arguments = bundleOf(ARGS_CARD_ID to cardId) }
    }
}
