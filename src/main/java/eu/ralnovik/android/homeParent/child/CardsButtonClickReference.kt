/*
 * Action that makes the view model emit OpenCardDetails for the childId it holds when the action
 * runs.
 */
package eu.ralnovik.android.homeParent.child

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class CardsButtonClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        receiver.sendEvent(Effect.OpenCardDetails(receiver.childId))
    }
}
