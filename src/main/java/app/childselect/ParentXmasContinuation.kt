/*
 * Gives callers a suspending handle on the parent home model's LorviNia modal step.
 */
package app.childselect

import eu.ralnovik.android.homeParent.ParentHomeViewModel

class ParentXmasContinuation(
    private val parent: ParentHomeViewModel
) {
    /**
     * Returns whatever showLorviNiaModal reports.
     */
    suspend fun resume() = parent.showLorviNiaModal()
}
