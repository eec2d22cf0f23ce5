/*
 * Composable content that draws the host fragment's parent info content, or skips the whole group
 * when Compose reports no changed inputs.
 */
package app.onboarding2

import androidx.compose.runtime.Composer

private class ComposeContentLambda(
    private val host: AddressIssueParentInfoFragment,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer!!.skipping
        ) {
            // Reuses what this group emitted before.
            composer.skipToGroupEnd()
        } else {
            this.host.ParentInfoContent(composer, 0)
        }
    }
}
