/*
 * Callback that navigates with an Info event carrying the view model's childId, read at each call.
 */
package app.childselect

class OpenDetailAction(
    private val viewModel: ChildSelectViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigate(ChildSelectViewModel.ChildSelectEvent.Info(viewModel.childId))
    }
}
