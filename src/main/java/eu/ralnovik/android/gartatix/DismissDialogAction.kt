/*
 * Dialog button callback that runs the error modal's onButtonClick, then closes the dialog; the
 * owner must be an OpenErrorModal.
 */
package eu.ralnovik.android.gartatix

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

class DismissDialogAction(private val owner: GartaTixViewModel.GartaTixAction) :
    Function2<DialogInterface, KButton, Unit> {

    override fun invoke(dialog: DialogInterface, button: KButton) {
        (owner as GartaTixViewModel.GartaTixAction.OpenErrorModal).onButtonClick.invoke()
        dialog.dismiss()
    }
}
