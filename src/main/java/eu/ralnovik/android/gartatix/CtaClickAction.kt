/*
 * Runs a Screen step's button handler; any other Step fails the cast.
 */
package eu.ralnovik.android.gartatix

internal class CtaClickAction(private val owner: GartaTixViewModel.State.Step) : Function0<Unit> {

    override fun invoke() {
        (owner as GartaTixViewModel.State.Step.Screen).onClickButton.invoke()
    }
}
