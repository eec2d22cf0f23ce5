/*
 * Suspendable callback that sets the home flag true when from is at most to, e.g. from 3, to 5
 * gives true.
 */
package app.onboarding

public class UpdateVisibilityCoroutine(
  public val owner: CardDiscoveryFragment,
  public val from: Int,
  public val to: Int,
) {
  public suspend operator fun invoke() {
    owner.homeViewModel.value.setHomeFlag(from <= to)
  }
}
