package app.cards

import androidx.core.os.bundleOf
import app.selmemex.ActivateCardFragment

/**
 * The card page's name for the activation sheet, app.selmemex.ActivateCardFragment: the member
 * types the four-digit code sent with the card; once the card is active and the confirmation is
 * closed, the sheet answers the card page under "ActivateCardResultKey", which reloads the card.
 */
object ActivateCardDialog {
    const val TAG = "ActivateCardDialog"

    fun newInstance(cardId: String, childName: String? = null) =
        ActivateCardFragment().apply { arguments = bundleOf("EXTRA_CARD_ID" to cardId, "EXTRA_CARD_CHILD_NAME" to childName) }
}
