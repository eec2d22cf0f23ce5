package app.cards

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.ralnovik.android.R

/**
 * Confirms that the member has received the card and wants it active; confirming answers the
 * card page under "ActivateCardResultKey", which reloads the card.
 */
class ActivateCardDialog : CardMessageDialog(
    R.string.activate_card_title,
    R.string.activate_card_message,
    R.string.common_continue,
    R.string.common_cancel,
) {
    override fun onConfirm() {
        setFragmentResult("ActivateCardResultKey", bundleOf("RESULT_BUNDLE_CARD_ID" to requireArguments().getString(ARGS_CARD_ID)))
    }

    companion object {
        const val TAG = "ActivateCardDialog"
        private const val ARGS_CARD_ID = "ARGS_CARD_ID"

        fun newInstance(cardId: String) = ActivateCardDialog().apply { arguments = bundleOf(ARGS_CARD_ID to cardId) }
    }
}
