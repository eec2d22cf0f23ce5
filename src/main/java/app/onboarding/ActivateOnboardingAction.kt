/*
 * Zero-argument callback that puts the owner's onboarding view model into loading state.
 */
package app.onboarding

public class ActivateOnboardingAction(
  public val owner: CardDiscoveryFragment,
) : () -> Unit {
  public override fun invoke() {
    owner.onboardingViewModel().setLoading(true)
  }
}
