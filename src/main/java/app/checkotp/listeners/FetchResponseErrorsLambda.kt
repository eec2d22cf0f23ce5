/*
 * Suspend block that submits the view model's OTP retry use case and hands any errors in the
 * response to the view model to show.
 */
package app.checkotp.listeners

import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import kotlinx.coroutines.CoroutineScope

internal class FetchResponseErrorsLambda(private val viewModel: CheckOtpViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.retryOtpUseCase.submit()
        // A null or empty error list shows nothing.
        if (!response.errors.isNullOrEmpty()) {
            viewModel.showErrors(response.errors)
        }
    }
}
