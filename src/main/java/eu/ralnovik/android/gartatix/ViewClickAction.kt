/*
 * View click listener that runs a Screen step's mention handler; the clicked view is ignored.
 */
package eu.ralnovik.android.gartatix

import android.view.View

internal class ViewClickAction(private val owner: GartaTixViewModel.State.Step) : Function1<View, Unit> {

    override fun invoke(view: View) {
        (owner as GartaTixViewModel.State.Step.Screen).onClickMention.invoke()
    }
}
