/*
 * Button action that asks the view model to navigate with the Close event.
 */
package app.elledex

import app.elledex.ElleDexViewModel.Event

private class CloseScreenFunction(private val viewModel: ElleDexViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(Event.Close)
    }
}
