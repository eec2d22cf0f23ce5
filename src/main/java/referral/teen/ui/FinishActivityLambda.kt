/*
 * Wraps finishing the referral see-more activity as a no-argument function value.
 */
package referral.teen.ui

import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity

internal class FinishActivityLambda(private val activity: ReferralTeenSeeMoreActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
