/*
 * Dismisses the given dialog, then finishes the vault selection activity.
 */
package hw

import android.content.DialogInterface
import eu.ralnovik.android.vault.presentation.VaultSelectionActivity

class VaultSelectionDismissAction(private val activity: VaultSelectionActivity) :
    Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.finish()
    }
}
