/*
 * Suspending block that asks the repository to refresh referral data with isParent set to false.
 */
package referral.teen.ui

import kotlinx.coroutines.CoroutineScope

internal class LoadReferralLambda(
    private val store: ReferralTeenInfoViewModel
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope) = store.referralRepository.refreshReferral(isParent = false)
}
