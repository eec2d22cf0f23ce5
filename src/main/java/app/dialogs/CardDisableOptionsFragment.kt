package app.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.cards.CardMessageDialog
import eu.ralnovik.android.R

/**
 * Asks whether to disable the card; going on answers the card page's own fragment manager under
 * "ZalvoDorResultKey" with the card id, so the card page opens that card's settings.
 */
class CardDisableOptionsFragment : CardMessageDialog(
    R.string.card_disable_options_title,
    R.string.card_disable_options_message,
    R.string.common_continue,
    R.string.common_cancel,
) {
    override fun onConfirm() {
        val result = bundleOf(
            "RESULT_BUNDLE_KEY_CONTINUE" to true,
            "RESULT_BUNDLE_KEY_CARD_ID" to requireArguments().getString(ARGS_CARD_ID),
        )
        (parentFragment ?: this).setFragmentResult("ZalvoDorResultKey", result)
    }

    companion object {
        private const val ARGS_CARD_ID = "ARGS_CARD_ID"
        private const val ARGS_IS_PARENT = "ARGS_IS_PARENT"

        fun newInstance(cardId: String, isParent: Boolean) = CardDisableOptionsFragment().apply {
            arguments = bundleOf(ARGS_CARD_ID to cardId, ARGS_IS_PARENT to isParent)
        }
    }
}
