/*
 * A single stateless instance that dismisses whichever dialog it receives.
 */
package eu.ralnovik.android.home

import android.content.DialogInterface

internal object DialogDismissLambda : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        di.dismiss()
    }
}
