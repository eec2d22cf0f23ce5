/*
 * Click callback that reads the view model's childId on each call, wraps it in a Continue action
 * and hands that action to flowNavigator.
 */
package eu.ralnovik.android.card.reorder.virtual

class OnContinueClickReference(
    private val viewModel: VelleVanVirtualReasonViewModel
) : Function0<Unit> {
    override fun invoke() {
        val action = VelleVanVirtualReasonViewModel.VelleVanVirtualReasonAction.Continue(
            childId = viewModel.childId
        )
        viewModel.flowNavigator.navigate(
            event = action
        )
    }
}
