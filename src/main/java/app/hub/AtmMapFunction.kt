/*
 * Click callback that asks the hub view model to emit the ATM map navigation effect.
 */
package app.hub

internal class AtmMapFunction(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() = viewModel.navigate(HubViewModel.HubEffect.OpenAtmMap)
}
