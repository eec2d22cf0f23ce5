/*
 * Click action that expands the bottom sheet of the ATM map activity.
 */
package app.map

import android.view.View
import eu.ralnovik.android.atm.AtmMapActivity

class SearchButtonAction(private val activity: AtmMapActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.setBottomSheetExpanded(isExpanded = true)
    }
}
