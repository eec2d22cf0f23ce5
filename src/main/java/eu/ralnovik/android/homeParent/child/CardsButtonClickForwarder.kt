/*
 * View click listener that ignores its View argument, casts the held Step to Screen and calls
 * onCardsButtonClick; the step must be a Screen, or the cast throws.
 */
package eu.ralnovik.android.homeParent.child

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Step
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Step.Screen

import android.view.View

class CardsButtonClickForwarder(private val target: Step) : (View) -> Unit {
    override fun invoke(v: View) {
        (target as Screen).onCardsButtonClick()
    }
}
