/*
 * Subscribes to the presenter's current plan while the button shows a loading state. It then
 * either navigates to the congrats screen or sends an error dialog.
 */
package eu.ralnovik.android.upsell

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.designsystem.KButton

class PlanSubscribeAction(
    private val button: KButton,
    private val presenter: UpsellViewModel
) {
    suspend fun execute() {
        button.setLoading(loading = true)
        val result =  presenter.subscriptionRepository.fetchSubscription(presenter.plan?.id.orEmpty())
        button.setLoading(loading = false)
        val errors = result.errors
        // Null or empty errors count as success. A null plan still reaches this check, having
        // fetched with an empty id.
        if (errors.isNullOrEmpty()) {
            presenter.navigate(UpsellViewModel.UpsellAction.GoToCongrats(presenter.plan?.shortName.orEmpty()))
        } else {
            presenter.feedbackManager.sendAll(
                listOf(
                    DialogContent.Message.ErrorRed(result.extractErrorMessage()), DialogContent.Hidden
                )
            )
        }
    }
}
