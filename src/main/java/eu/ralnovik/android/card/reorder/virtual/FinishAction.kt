/*
 * Callback that, when invoked, emits the Back action to its view model.
 */
package eu.ralnovik.android.card.reorder.virtual

class FinishAction(private val viewModel: VelleVanVirtualViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.emit(VelleVanVirtualViewModel.VelleVanVirtualAction.Back)
    }
}
