/*
 * Callback that picks a member id and dispatches it as SubmitMemberId to the owner's onboarding
 * view model.
 */
package app.onboarding

import kotlin.collections.firstOrNull

public class SubmitMemberIdAction(
  public val owner: CardDiscoveryFragment,
) : () -> Unit {
  public override fun invoke() {
    val viewModel = owner.onboardingViewModel()
    val meRepository = viewModel.meRepository
    // Uses me's id when me exists, otherwise the first non-parent membership's member id, and an
    // empty string when that is absent.
    val memberId = meRepository.me?.id ?: meRepository.nonParentMemberships.firstOrNull()?.member?.id.orEmpty()
    viewModel.dispatch(OnboardingActions.SubmitMemberId(memberId))
  }
}
