/*
 * Shared, stateless dialog callback that only dismisses the dialog it receives.
 */
package app.cards

import android.content.DialogInterface

object DialogDismisser : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
