package eu.ralnovik.android.offboarding.reason

import app.feedback.DialogContent
import offboarding.OffboardingInfosEntity
import responses.extractErrorMessage
import app.rib.OffboardingInfo

object ReasonSubmitContinuation {
    suspend fun submit(reason: OffboardingInfo?, viewModel: OffboardingReasonViewModel) {
        // A null reason means nothing is selected, so the submit does nothing.
        val selectedReason = reason ?: return
        val offboardingRepository = viewModel.offboardingRepository
        when (selectedReason) {
            // OTHER is not saved here; the free-text step handles it instead.
            OffboardingInfo.OTHER -> {
                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.OtherStep)
            }

            else -> {
                // The reason is saved before any navigation, so a save error leaves the user on
                // the reason screen.
                val saveResult = offboardingRepository.saveRib(selectedReason)
                val errors = saveResult.errors
                if (!errors.isNullOrEmpty()) {
                    viewModel.feedbackManager.showMessages(
                        listOf(
                            DialogContent.Message2.ErrorRed(saveResult.extractErrorMessage()), DialogContent.Hidden
                        )
                    )
                } else {
                    // These two reasons go to the contact step even when benefits are available.
                    val shouldContactYet =
                        selectedReason == OffboardingInfo.MOVING_COUNTRY || selectedReason == OffboardingInfo.MISSING_TVA
                    if (shouldContactYet) {
                        viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.ContactYetStep)
                    } else if (viewModel.meRepository.isBenefitsAvailable()) {
                        viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.BenefitsStep)
                    } else {
                        // Only reached when no benefits are offered. A perk in the response leads
                        // to the perk step; no perk, or null data, leads to the checkbox step.
                        val response = viewModel.getOffboardingInfosUseCase(selectedReason)
                        val infosErrors = response.errors
                        if (!infosErrors.isNullOrEmpty()) {
                            viewModel.feedbackManager.showMessage(
                                DialogContent.Message2.ErrorRed(
                                    response.extractErrorMessage()
                                )
                            )
                        } else {
                            val offboardingInfo: OffboardingInfosEntity? = response.data
                            if (offboardingInfo?.perk != null) {
                                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.PerkStep)
                            } else {
                                viewModel.navigate(OffboardingReasonViewModel.OffboardingStep.CheckboxStep)
                            }
                        }
                    }
                }
            }
        }
    }
}
