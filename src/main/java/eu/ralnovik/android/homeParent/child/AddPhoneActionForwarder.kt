/*
 * Zero-argument action that casts the held Step to Screen and calls its onAddPhoneClick; the step
 * must be a Screen, or the cast throws.
 */
package eu.ralnovik.android.homeParent.child

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Step
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Step.Screen

class AddPhoneActionForwarder(private val target: Step) : () -> Unit {
    override fun invoke() {
        (target as Screen).onAddPhoneClick()
    }
}
