/*
 * Sends DismissAction to the view model, as ClearStateAction also does.
 */
package eu.ralnovik.android.gartatix

internal class SetDefaultStateAction(private val owner: GartaTixViewModel) : Function0<Unit> {

    override fun invoke() {
        owner.sendAction(GartaTixViewModel.GartaTixAction.DismissAction)
    }
}
