/*
 * Handles a tap on a referral item by starting a coroutine in the fragment's lifecycle scope,
 * which is cancelled when that lifecycle is destroyed. Parent referrals navigate to the
 * PARENT_REFERRAL destination; other referrals open a flow and close the activity.
 */
package eu.ralnovik.android.notificationcenter

import android.view.View
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.ReferralItem
import kotlinx.coroutines.launch

class ViewClickLauncher(
    val fragment: NotificationCenterFragment,
    val item: ReferralItem
) : (View) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") view: View) {
        fragment
            .lifecycleScope
            .launch {
                val homeDependency = fragment.homeDependency.value
                if (item.isParentReferral) {
                    homeDependency.navigate(HomeFlowController.Destination.PARENT_REFERRAL)
                } else {
                    // The flow is opened before the activity finishes, so the call still runs from
                    // a live activity.
                    homeDependency.openFlow(1)
                    fragment.requireActivity().finish()
                }
            }
    }
}
