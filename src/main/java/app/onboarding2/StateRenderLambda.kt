/*
 * Composable callable that renders a captured screen state through
 * AddressIssueConfirmationFragment.render.
 */
package app.onboarding2

import androidx.compose.runtime.Composer

public class StateRenderLambda(
    private val owner: AddressIssueConfirmationFragment,
    private val state: NumberlessInfoViewModel.ScreenState,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, changed: Int) {
        // Ignores the incoming changed value and passes the captured flags with bit 0 set, so 4
        // becomes 5.
        AddressIssueConfirmationFragment.render(owner, state, composer, changedFlags or 1)
    }
}
