/*
 * Starts loading share data for the see-more screen without blocking the caller.
 */
package app.referral.ui

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity
import eu.ralnovik.android.referral.parent.ReferralShareLoader
import kotlinx.coroutines.launch

class ParentReferralLoadAction(
    private val activity: ReferralParentSeeMoreActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            val viewModel = viewModel
            // Launched in the view model's scope, so clearing the view model cancels it.
            viewModel.viewModelScope.launch { ReferralShareLoader(viewModel).load() }
        }
    }
}
