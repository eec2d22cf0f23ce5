/*
 * Dialog callback that dismisses the dialog, then sets RESULT_OK on the fragment's host activity
 * and finishes it; requireActivity throws if the fragment is detached.
 */
package eu.ralnovik.android.upsell

import android.app.Activity
import android.content.DialogInterface

internal class CloseUpsellDialogAction(private val fragment: UpsellFragment) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.requireActivity().finish()
    }
}
