/*
 * Click callback that asks the hub view model to emit the OpenRib navigation effect.
 */
package app.hub

internal class RibFunction(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() = viewModel.navigate(HubViewModel.HubEffect.OpenRib)
}
