/*
 * Action that makes the view model emit OpenAddPhoneNumber for the childId it holds when the
 * action runs.
 */
package eu.ralnovik.android.homeParent.child

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class AddPhoneClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        receiver.sendEvent(Effect.OpenAddPhoneNumber(receiver.childId))
    }
}
