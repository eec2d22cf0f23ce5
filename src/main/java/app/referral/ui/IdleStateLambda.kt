/*
 * Replaces only the screen step with IdleStep and keeps every other field.
 */
package app.referral.ui

object IdleStateLambda : (ReferralOverviewViewModel.State) -> ReferralOverviewViewModel.State {
	override fun invoke(screenState: ReferralOverviewViewModel.State): ReferralOverviewViewModel.State =
		screenState.copy(step = ReferralOverviewViewModel.ScreenStep.IdleStep)
}
