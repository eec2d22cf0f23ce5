/*
 * Dialog callback that dismisses the dialog it is given, then sends the host a LorviNia effect
 * carrying screenKey.
 */
package eu.ralnovik.android.home

import android.content.DialogInterface

class DismissAndShowScreenAction(
    private val host: HomeViewModel,
    private val screenKey: String,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        host.sendEffect(HomeViewModel.HomeEffect.LorviNia(screenKey))
    }
}
