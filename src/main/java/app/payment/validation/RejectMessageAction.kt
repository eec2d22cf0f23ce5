/*
 * Removes one message from the view model's manager, then resets the validation step by passing
 * ResetStepLambda to updateState.
 */
package app.payment.validation

import com.obvinor.obvinor_sdk.message.MDMessage
import eu.ralnovik.android.modirum.PaymentValidationActivity
import eu.ralnovik.android.modirum.ResetStepLambda

class RejectMessageAction(
    private val activity: PaymentValidationActivity,
    private val message: MDMessage
) : () -> Unit {

    override fun invoke() {

        val viewModel = activity.viewModel

        val manager = viewModel.manager
        manager.removeMessage(message)

        viewModel.updateState(ResetStepLambda)
    }
}
