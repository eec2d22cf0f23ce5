/*
 * Sends DismissAction to the owning view model when invoked.
 */
package eu.ralnovik.android.gartatix

internal class ClearStateAction(private val owner: GartaTixViewModel) : Function0<Unit> {

    override fun invoke() {
        owner.sendAction(GartaTixViewModel.GartaTixAction.DismissAction)
    }
}
