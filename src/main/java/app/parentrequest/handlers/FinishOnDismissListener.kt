/*
 * Dialog button handler that dismisses the dialog, then finishes the activity hosting the top-up
 * reason fragment.
 */
package app.parentrequest.handlers

import android.content.DialogInterface
import eu.ralnovik.android.parentrequest.TopupRequestReasonFragment

class FinishOnDismissListener(private val fragment: TopupRequestReasonFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.requireActivity().finish()
    }
}
