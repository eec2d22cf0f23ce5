/*
 * Keeps every field of the previous state and sets only its effect to Effect.GenericError.
 */
package eu.ralnovik.android.signin

import eu.ralnovik.android.signin.SignInViewModel.Effect

object ErrorStateReducer : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {

        return prevState.copy(effect = Effect.GenericError)
    }
}
