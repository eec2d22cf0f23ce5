/*
 * Re-runs the birthdate check for the last selected birthdate and the model's phone number,
 * toggling the model's loading flag around the call. The outcome is sent to the model's navigator
 * as Success or Failure.
 */
package eu.ralnovik.android.priteLor.birthdate

import pritelor.birthdate.request.CheckBirthdateRequestEntity
import app.feedback.DialogContent

class ResendOtpLambda(
    val model: CheckBirthdateViewModel,
) {
    suspend operator fun invoke() {
        // Nothing is sent and nothing is emitted when no birthdate has been selected yet.
        val lastBirthdate = model.lastBirthdateSelected.value ?: return
        model.isLoading.value = true
        val result = model.useCase.invoke(
            CheckBirthdateRequestEntity(model.phoneNumber, lastBirthdate),
        )
        model.isLoading.value = false
        // An error whose path contains "otp_sent_recently" is routed like an empty error list,
        // emitting Success. Only other errors hide the dialog and emit Failure.
        val feedbackResponse = result.errors?.any { it.path?.contains("otp_sent_recently") == true } == true

        when {
            feedbackResponse -> model.flowNavigator.emitPath(
                CheckBirthdateViewModel.BirthdateResult.Success(lastBirthdate),
            )
            !result.errors.isNullOrEmpty() -> {
                model.feedbackManager.offer(DialogContent.Hidden)
                model.flowNavigator.emitPath(
                    CheckBirthdateViewModel.BirthdateResult.Failure,
                )
            }
            else -> model.flowNavigator.emitPath(
                CheckBirthdateViewModel.BirthdateResult.Success(lastBirthdate),
            )
        }
    }
}
