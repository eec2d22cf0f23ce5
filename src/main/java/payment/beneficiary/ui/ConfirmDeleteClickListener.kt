/*
 * Positive-button listener for the delete dialog: runs the OnDeleteClick action's confirm
 * callback, then closes the dialog.
 */
package payment.beneficiary.ui

import android.content.DialogInterface
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel

class ConfirmDeleteClickListener constructor(
    private val action: BeneficiaryInfosViewModel.Action
) : DialogInterface.OnClickListener {
    /**
     * Any Action other than OnDeleteClick makes the cast throw.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        ( action as BeneficiaryInfosViewModel.Action.OnDeleteClick ).onConfirmClick.invoke()
        dialog.dismiss()
    }
}
