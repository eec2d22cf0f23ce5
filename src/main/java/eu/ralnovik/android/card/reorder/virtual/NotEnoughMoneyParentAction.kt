/*
 * Callback that, when invoked, emits a Continue action carrying the child id it was built with to
 * its view model.
 */
package eu.ralnovik.android.card.reorder.virtual

class NotEnoughMoneyParentAction(private val viewModel: VelleVanVirtualViewModel, private val childId: String) : () -> Unit {
    override fun invoke() {
        viewModel.emit(VelleVanVirtualViewModel.VelleVanVirtualAction.Continue(childId))
    }
}
