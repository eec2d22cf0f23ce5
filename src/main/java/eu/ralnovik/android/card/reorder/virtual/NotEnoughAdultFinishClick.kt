/*
 * Click callback that sends the Finish navigation action to the held view model.
 */
package eu.ralnovik.android.card.reorder.virtual

class NotEnoughAdultFinishClick(
    val viewModel: VelleVanVirtualNotEnoughAdultViewModel,
) : () -> Unit {
    override fun invoke(): Unit {
        viewModel.navigate(VelleVanVirtualNotEnoughAdultViewModel.Action.Finish)
    }
}
