package eu.ralnovik.android.topup

import eu.ralnovik.android.R
import topup2.TopupReasonUiModel

suspend fun TopupReasonViewModel.loadMember() {
    // Read topup input
    val topupInput = topupRepository.getTopupInput()

    // Find the child being topped up
    val selectedChild = memberships.value.find { it.member?.id == topupInput.childId }?.member

    // Update state with topup reason UI model
    updateState {
        // Replaces the step with ContentLoaded and keeps the rest of the state as it is.
        it.copy(
            step = TopupReasonViewModel.ReasonStep.ContentLoaded(
                topupReason = TopupReasonUiModel(
                    titleRes = R.string.topup_reason_title,
                    memberName = selectedChild?.profile?.displayName().orEmpty(),
                    memberAvatarUrl = selectedChild?.profile?.avatar?.url,
                ),
            ),
        )
    }
}
