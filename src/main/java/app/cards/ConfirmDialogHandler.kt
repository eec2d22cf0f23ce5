/*
 * Dialog callback that ignores the dialog and has the fragment's card manager contact support.
 */
package app.cards

import android.content.DialogInterface

class ConfirmDialogHandler(private val fragment: CardSettingsFragment)
        : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.cardManager.contactSupport()
    }
}
