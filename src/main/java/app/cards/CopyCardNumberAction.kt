/*
 * Click handler that copies the visible card number to the clipboard under the label "cardNumber",
 * then confirms with a styled snackbar anchored on the card root.
 */
package app.cards

import android.view.View
import app.binding.SettingsBinding
import app.extensions.stylePositiveSnackbar
import app.util.copyToClipboard
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R

class CopyCardNumberAction(
    private val cardState: CardListItem.CardDetailsCallbacks,
    private val binding: SettingsBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        // While showNumber is false the click does nothing at all, so no copy is made and no
        // snackbar appears.
        if (cardState.showNumber) {
            val card = cardState
            val context = binding.cardRoot.context
            copyToClipboard(context, "cardNumber", card.cardVisibleNumbers)
            val binding2 = binding
            val rawMessage = binding2.cardRoot
            // A duration of 0 equals Snackbar.LENGTH_LONG.
            val snackbar = Snackbar.make(rawMessage, rawMessage.resources.getString(R.string.card_virtual_cardNumber_copied), 0)
            snackbar.stylePositiveSnackbar()
            snackbar.show()
        }
    }
}
