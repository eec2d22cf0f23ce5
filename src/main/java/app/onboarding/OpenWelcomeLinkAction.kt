/*
 * Callback that dispatches OpenWelcomeLink with the welcomeOneLink from the welcome repository's
 * links to the owner's onboarding view model.
 */
package app.onboarding

public class OpenWelcomeLinkAction(
  public val owner: CardDiscoveryFragment,
) : () -> Unit {
  public override fun invoke() {
    val viewModel = owner.onboardingViewModel()
    viewModel.dispatch(OnboardingActions.OpenWelcomeLink(viewModel.welcomeRepository.links.welcomeOneLink))
  }
}
