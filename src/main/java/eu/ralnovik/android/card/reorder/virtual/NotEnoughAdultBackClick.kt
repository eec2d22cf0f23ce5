/*
 * Click callback that sends the Back navigation action to the held view model.
 */
package eu.ralnovik.android.card.reorder.virtual

class NotEnoughAdultBackClick(
    private val viewModel: VelleVanVirtualNotEnoughAdultViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(VelleVanVirtualNotEnoughAdultViewModel.Action.Back)
    }
}
