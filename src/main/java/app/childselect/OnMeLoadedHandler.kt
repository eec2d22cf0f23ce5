/*
 * Callback for a loaded Me that ignores its argument and only refreshes the parent home badge.
 */
package app.childselect

import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.homeParent.HomeParentViewModel

class OnMeLoadedHandler(
    private val parent: HomeParentViewModel
) : (Me) -> Unit {
    override fun invoke(me: Me) {
        parent.updateBadge()
    }
}
