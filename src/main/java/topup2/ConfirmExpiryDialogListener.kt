/*
 * Dialog button listener that tokenizes the card with the scheme and expiry fixed at construction,
 * then dismisses the dialog. The which argument is ignored, so any button wired to it tokenizes.
 */
package topup2

import android.content.DialogInterface
import com.checkout.base.model.CardScheme
import com.checkout.tokenization.model.ExpiryDate
import eu.ralnovik.android.topup.AddTopupCardFragment

class ConfirmExpiryDialogListener(
    private val fragment: AddTopupCardFragment,
    private val cardScheme: CardScheme,
    private val expiryDate: ExpiryDate
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.tokenizeCard(cardScheme, expiryDate)
        dialog.dismiss()
    }
}
