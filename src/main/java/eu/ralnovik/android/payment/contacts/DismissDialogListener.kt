/*
 * Stateless listener that only dismisses the dialog it is given.
 */
package eu.ralnovik.android.payment.contacts

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface) -> Unit {

    override fun invoke(di: DialogInterface) = di.dismiss()
}
