/*
 * Verifies the entered OTP. On success it fetches onboarding dependencies before mapping the
 * challenge to the next effect; otherwise it shows the extracted error.
 */
package eu.ralnovik.android.signin

import app.extensions2.extractErrorMessage
import onboarding.fetch

suspend fun SignInViewModel.verifyOtpFlow(otp: String) {
    val response = requestVerifyOtp(otp)
    if (response.data != null) {
        onboardingDependencies.fetch()
        val nextState = handleChallenge(response.data?.challenge)
        updateState { it.copy(effect = nextState) }
    } else {
        updateState { it.copy(effect = SignInViewModel.Effect.SignInError(response.extractErrorMessage())) }
    }
}
