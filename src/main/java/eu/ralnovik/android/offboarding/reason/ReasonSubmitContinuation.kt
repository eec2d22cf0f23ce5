/*
 * Decides where the offboarding flow goes after a reason is chosen, saving the reason first and
 * then picking the next step for the view model. It uses the view model's repositories, use case
 * and feedback manager, and runs each call in turn inside the caller's coroutine. Every path
 * except a null reason ends in one navigate call or one error message.
 */
package eu.ralnovik.android.offboarding.reason

import app.feedback.DialogContent
import offboarding.OffboardingInfosEntity
import app.extensions2.extractErrorMessage
import app.rib.OffboardingInfo

object ReasonSubmitContinuation {
    suspend fun submit(reason: OffboardingInfo?, viewModel: OffboardingReasonViewModel) {
        // With no reason chosen, the call returns without saving or navigating.
        val selectedReason = reason ?: return
        val offboardingRepository = viewModel.offboardingRepository
        when (selectedReason) {
            // OTHER skips saving here and goes straight to the free-text step.
            OffboardingInfo.OTHER -> {
                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.Other)
            }

            else -> {
                val saveResult = offboardingRepository.saveRib(selectedReason)
                val errors = saveResult.errors
                if (!errors.isNullOrEmpty()) {
                    // The red error and Hidden are sent together in one call.
                    viewModel.feedbackManager.sendAll(
                        listOf(
                            DialogContent.Message.ErrorRed(saveResult.extractErrorMessage()), DialogContent.Hidden
                        )
                    )
                } else {
                    // These two reasons go to ContactYet before any benefits or infos check.
                    val shouldContactYet =
                        selectedReason == OffboardingInfo.MOVING_COUNTRY || selectedReason == OffboardingInfo.MISSING_TVA
                    if (shouldContactYet) {
                        viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.ContactYet)
                    } else if (viewModel.meRepository.isBenefitsAvailable()) {
                        viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.Benefits)
                    } else {
                        // Infos are loaded only when no benefits are available.
                        val response = viewModel.getOffboardingInfosUseCase.loadInfos(selectedReason)
                        val infosErrors = response.errors
                        if (!infosErrors.isNullOrEmpty()) {
                            viewModel.feedbackManager.offer(
                                DialogContent.Message.ErrorRed(
                                    response.extractErrorMessage()
                                )
                            )
                        } else {
                            val offboardingInfo: OffboardingInfosEntity? = response.data
                            // A missing response body and a missing perkEntity both lead to
                            // Checkbox.
                            if (offboardingInfo?.perkEntity != null) {
                                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.Perk)
                            } else {
                                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.Checkbox)
                            }
                        }
                    }
                }
            }
        }
    }
}
