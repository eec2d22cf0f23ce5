/*
 * Click callback that asks the hub view model to emit the analytics navigation effect.
 */
package app.hub

internal class AnalyticsFunction(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() = viewModel.navigate(HubViewModel.HubEffect.OpenAnalytics)
}
