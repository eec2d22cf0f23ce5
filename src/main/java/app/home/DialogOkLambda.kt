/*
 * Handles a dialog button click for HomeFragment. Only types 17 and 18 open
 * SimpleStepListFragment, in the fragment's child fragment manager. Any other type, and the dialog
 * and button arguments, are ignored.
 */
package app.home

import android.content.DialogInterface
import app.elledex.SimpleStepListFragment
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.home.HomeFragment

class DialogOkLambda(private val type: Int, private val fragment: HomeFragment) : Function2<DialogInterface, KButton, Unit> {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        if (type == 17
            || type == 18) {

            SimpleStepListFragment.newInstance()
                .show((fragment).childFragmentManager, "SimpleStepListFragment")
        }
    }
}
