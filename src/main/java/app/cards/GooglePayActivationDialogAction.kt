/*
 * Dismisses the clicked dialog first, then shows a new GooglePayActivationFragment under a tag of
 * its class name on the hosting activity's fragment manager. requireActivity throws if the
 * fragment is detached.
 */
package app.cards

import android.content.DialogInterface
import app.googlepay.GooglePayActivationFragment

private class GooglePayActivationDialogAction(
    private val fragment: CardSettingsFragment,
) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        GooglePayActivationFragment().show(
            fragment.requireActivity().supportFragmentManager,
            "GooglePayActivationFragment",
        )
    }
}
