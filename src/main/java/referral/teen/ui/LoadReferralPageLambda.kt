/*
 * Suspending block that loads one page of referrals from the view model's repository, with the
 * refresh flag choosing which list and which page info to use.
 */
package referral.teen.ui

import eu.ralnovik.android.referral.teen.presentation.ReferralTeenViewModel
import kotlinx.coroutines.CoroutineScope

internal class LoadReferralPageLambda(
    private val refresh: Boolean,
    private val viewModel: ReferralTeenViewModel
) : suspend (CoroutineScope) -> Unit {
    // Continues from the end cursor when a next page exists, otherwise loads with a null cursor
    override suspend operator fun invoke(scope: CoroutineScope) {
        // When true, it pages with pendingPageInfo through loadReferral; when false, it pages with
        // validatedPageInfo through loadTeenReferral.
        if (refresh) {
            viewModel.referralRepository.loadReferral(
                cursor = if (viewModel.pendingPageInfo?.hasNextPage == true) {
                    viewModel.pendingPageInfo?.endCursor
                } else {
                    null
                }
            )
        } else {
            viewModel.referralRepository.loadTeenReferral(
                cursor = if (viewModel.validatedPageInfo?.hasNextPage == true) {
                    viewModel.validatedPageInfo?.endCursor
                } else {
                    null
                }
            )
        }
    }
}
