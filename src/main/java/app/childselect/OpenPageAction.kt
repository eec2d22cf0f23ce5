/*
 * Callback that navigates with a Continue event carrying the view model's childId, read at each
 * call.
 */
package app.childselect

class OpenPageAction(
    private val viewModel: ChildSelectViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigate(ChildSelectViewModel.ChildSelectEvent.Continue(viewModel.childId))
    }
}
