package payment.beneficiary.ui

import android.content.DialogInterface

/** The delete confirmation's cancel button: closes the dialog and deletes nothing. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
