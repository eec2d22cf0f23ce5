/*
 * Compose content for the hub screen, driven by the view model's state LiveData.
 */
package app.hub

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class HubContentLambda(
	private val fragment: HomeFragment
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		// Draws nothing until a state with a step arrives. Loading also draws nothing, and a
		// Screen step renders the referral content with the toggle callback.
		fragment.viewModel.stateLiveData.observeAsState().value?.step?.let { step ->
			when (step) {
				HubViewModel.State.Step.Loading -> Unit
				is HubViewModel.State.Step.Screen -> {

					ReferralContent(
						uiModel = step.uiModel,
						onChanged = ToggleLambda(fragment)
					)
				}
			}
		}
	}
}
