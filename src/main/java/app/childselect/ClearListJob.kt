/*
 * Empties the owner's items list, but only when no pending actions remain.
 */
package app.childselect

import eu.ralnovik.android.homeParent.ParentHomeViewModel

class ClearListJob(
    private val owner: ParentHomeViewModel
) {
    suspend fun run() {
        if (owner.pendingActions.isEmpty()) { owner.items.value = listOf() }
    }
}
