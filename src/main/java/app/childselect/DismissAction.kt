/*
 * Callback that sends the Back event through the view model's navigate.
 */
package app.childselect

class DismissAction(
    private val viewModel: ChildSelectViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigate(ChildSelectViewModel.ChildSelectEvent.Back)
    }
}
