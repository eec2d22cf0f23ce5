/*
 * A dialog button handler that does nothing with either the dialog or the button.
 */
package home

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

object DialogNullCheck : Function2<DialogInterface, KButton, Unit> {

    override fun invoke(dialog: DialogInterface, button: KButton) {
        // the button needs no action
    }
}
