/*
 * A dialog button callback that does nothing. The companion's INSTANCE can be shared wherever a
 * click needs no action.
 */
package app.home

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

class DismissDialogLambda : Function2<DialogInterface, KButton, Unit> {
    override fun invoke(dialog: DialogInterface, button: KButton) {
    }

    companion object {
        val INSTANCE = DismissDialogLambda()
    }
}
