/*
 * Sends a back navigation event through the view model's flow navigator.
 */
package privalor

import privalor.PrivaLorViewModel.NavigationEvent

class OnBackAction(
    private val viewModel: PrivaLorViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.flowNavigator.emitPath(NavigationEvent.BackEvent)
    }
}
