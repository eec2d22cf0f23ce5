/*
 * Click action that finishes the ATM map activity, whichever view was tapped.
 */
package app.map

import android.view.View
import eu.ralnovik.android.atm.AtmMapActivity

class CloseButtonAction(private val activity: AtmMapActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
