/*
 * Reducer that keeps every field of the given sign-in state but replaces its effect with a
 * network-connection error message.
 */
package eu.ralnovik.android.signin

import eu.ralnovik.android.R

object NetworkErrorUpdate : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(state: SignInViewModel.SignInState): SignInViewModel.SignInState = state.copy(
        effect = SignInViewModel.Effect.SignInError(messageRes = R.string.error_network_connection)
    )
}
