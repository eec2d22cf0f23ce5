/*
 * Sends the plan-upgrade request for the view model's upsell type while the button shows loading,
 * then opens the send dialog or sends a red error and a hidden dialog to the feedback bus.
 */
package eu.ralnovik.android.upsell

import app.feedback.DialogContent
import eu.ralnovik.android.designsystem.KButton
import app.extensions2.extractErrorMessage

suspend fun buttonClickCoroutine(
    button: KButton,
    viewModel: UpsellViewModel
) {
    button.setLoading(true)
    val planWrapper = viewModel.subscriptionRepository.remoteDataSource.askPlanUpgrade(viewModel.upsellType)
    button.setLoading(false)
    // A null errors list and an empty one both count as success.
    if (planWrapper.errors?.isEmpty() != false) {
        viewModel.navigate(UpsellViewModel.UpsellAction.OpenAskSendDialog)
    } else {
        viewModel.feedbackManager.sendAll(
            listOf(
                DialogContent.Message.ErrorRed(planWrapper.extractErrorMessage()),
                DialogContent.Hidden
            )
        )
    }
}
