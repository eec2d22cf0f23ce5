/*
 * A suspend callable that uses the fragment's configProvider to navigate to the parent referral
 * destination.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.home.HomeFlowController

class ParentReferralLoader(private val parentFragment: HomeParentFragment) {

    suspend operator fun invoke() {
        with(parentFragment) {
            configProvider.navigate(HomeFlowController.Destination.PARENT_REFERRAL)
        }
    }
}
