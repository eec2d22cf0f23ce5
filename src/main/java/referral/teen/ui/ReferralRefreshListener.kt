/*
 * Bridges the swipe-to-refresh gesture to the activity's view model by calling refresh() on each
 * pull.
 */
package referral.teen.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity

internal class ReferralRefreshListener(
    private val activity: ReferralTeenSeeMoreActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.refresh()
    }
}
