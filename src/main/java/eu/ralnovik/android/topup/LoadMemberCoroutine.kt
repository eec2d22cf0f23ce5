package eu.ralnovik.android.topup

import eu.ralnovik.android.R
import topup2.TopupReasonUiModel

suspend fun TopupViewModel.loadMemberCoroutine() {
    // Read topup input
    val topupInput = topupRepository.getTopupInput()

    // Find the child being topped up
    val selectedChild = meRepository.getNonParentMemberships().find { it.member?.id == topupInput?.childId }?.member

    // Update state with topup reason UI model
    updateState {
        // Replaces the step with the loaded screen and keeps the rest of the state as it is.
        it.copy(
            step = TopupViewModel.TopupStep.Screen(
                TopupReasonUiModel(
                    title = R.string.topup_reason_title,
                    childName = selectedChild?.profile?.displayName().orEmpty(),
                    childAvatar = selectedChild?.profile?.avatar?.url,
                ),
            ),
        )
    }
}
