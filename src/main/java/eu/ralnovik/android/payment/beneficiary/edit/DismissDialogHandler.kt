package eu.ralnovik.android.payment.beneficiary.edit

import android.content.DialogInterface

/**
 * Dismisses whichever dialog it is given, for use as a dialog callback.
 */
object DismissDialogHandler : (DialogInterface) -> Unit {
  override fun invoke(dialog: DialogInterface) {
    dialog.dismiss()
  }
}
