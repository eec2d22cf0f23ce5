package eu.ralnovik.android.signin

import extensions.extractErrorMessage

/**
 * Errors surface as SignInError; the onboarding deep link is fetched only on success, before the
 * challenge is handled.
 */
suspend fun SignInViewModel.verifyOtpFlow(otp: String) {
    val response = requestVerifyOtp(otp)
    if (response.data != null) {
        onboardingDependencies.fetchOnboardingDeepLink()
        val nextState = handleChallenge(response.data?.challenge)
        updateState { it.copy(effect = nextState) }
    } else {
        updateState { it.copy(effect = SignInViewModel.Effect.SignInError(response.extractErrorMessage())) }
    }
}
