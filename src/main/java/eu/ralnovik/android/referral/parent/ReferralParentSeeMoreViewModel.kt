package eu.ralnovik.android.referral.parent

import androidx.lifecycle.ViewModel

class ReferralParentSeeMoreViewModel : ViewModel() {

    /**
     * Switches only the step to loading and keeps every other state field through copy.
     */
    private object LoadingStepUpdate : (State) -> State {
        override fun invoke(current: State) = current.copy(
            step = SeeMoreStep.LoadingStep
        )
    }

    // A cursor is only passed when the selected list reports a next page
    private suspend fun fetchPage(isReferral: Boolean) {
        // The cursor is null when there is no page info or no next page, so the repository is
        // called without an after cursor.
        val afterCursor = if (isReferral) {
            referralPageInfo?.takeIf { it.hasNextPage }?.endCursor
        } else {
            teenPageInfo?.takeIf { it.hasNextPage }?.endCursor
        }
        if (isReferral) {
            referralRepository.loadReferral(afterCursor)
        }
        else {
            referralRepository.loadTeenReferral(afterCursor)
        }
    }
}
