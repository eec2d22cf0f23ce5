/*
 * Registers the SMS receiver before the suspending user check, then starts the resend countdown or
 * dispatches ResetState.
 */
package eu.ralnovik.android.signin

import app.signin.ui.checkUserExistsCoroutine

suspend fun SignInActivity.collectSignInStatus() {
    registerSmsReceiver()
    if (signInViewModel.checkUserExistsCoroutine()) {
        startResendCountdown()
    } else {
        handleNavigationEvent(SignInViewModel.Event.ResetState)
    }
}
