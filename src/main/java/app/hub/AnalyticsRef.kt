/*
 * Click callback with the same behavior as AnalyticsFunction: requests the analytics navigation
 * effect.
 */
package app.hub

internal class AnalyticsRef(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() = viewModel.navigate(HubViewModel.HubEffect.OpenAnalytics)
}
