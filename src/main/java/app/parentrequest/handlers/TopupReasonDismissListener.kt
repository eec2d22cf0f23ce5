/*
 * Dialog button handler that submits the fragment's top-up request without dismissing the dialog
 * itself.
 */
package app.parentrequest.handlers

import android.content.DialogInterface
import eu.ralnovik.android.parentrequest.TopupRequestReasonFragment

class TopupReasonDismissListener(private val fragment: TopupRequestReasonFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.submitRequest()
    }
}
