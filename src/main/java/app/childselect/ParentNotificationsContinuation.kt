/*
 * Exposes the host's app-update check as a suspending call that returns its result.
 */
package app.childselect

import eu.ralnovik.android.homeParent.ParentHomeViewModel

class ParentNotificationsContinuation(
    private val parent: ParentHomeViewModel
) {
    suspend fun resume() = parent.checkAppUpdate()
}
