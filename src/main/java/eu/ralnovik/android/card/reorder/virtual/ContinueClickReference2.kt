/*
 * When invoked, emits a Continue action with the view model's childId through its flowNavigator.
 */
package eu.ralnovik.android.card.reorder.virtual

class ContinueClickReference2(val viewModel: VelleVanVirtualReasonPickerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.flowNavigator.emitPath(VelleVanVirtualReasonPickerViewModel.Action.Continue(viewModel.childId))
    }
}
