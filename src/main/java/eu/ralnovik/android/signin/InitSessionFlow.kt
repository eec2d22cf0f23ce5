/*
 * Starts a sign-in session for the phone number and, on success, saves that number and maps the
 * returned challenge to the next effect. On failure it either resets the flow or shows the
 * extracted error.
 */
package eu.ralnovik.android.signin

import app.extensions2.extractErrorMessage
import app.preferences.lastLoginPhone

internal suspend fun SignInViewModel.initSessionFlow() {
    val initSessionResponse = initSession(phoneNumber = phone.orEmpty())
    if (initSessionResponse.data != null) {
        preferencesStore.lastLoginPhone = phone
        val nextState = handleChallenge(initSessionResponse.data?.challenge)
        // The state stays pending until the challenge maps to CompletedEffect, and only then
        // becomes idle.
        updateState {
            it.copy(
                effect = nextState,
                isPending = nextState != SignInViewModel.Effect.CompletedEffect,
                isIdle = nextState == SignInViewModel.Effect.CompletedEffect
            )
        }
    } else {
        // An unknown user resets the sign-in flow instead of showing an error
        val isUserInBackendError = initSessionResponse.errors.orEmpty().any { error ->
            error.message?.contains("Couldn't find User") == true
        }
        // A reset is chosen only when an error message contains the backend's missing-user text.
        if (isUserInBackendError) {
            dispatch(SignInViewModel.Action.ResetState)
        } else {
            updateState { it.copy(effect = SignInViewModel.Effect.SignInError(initSessionResponse.extractErrorMessage())) }
        }
    }
}
