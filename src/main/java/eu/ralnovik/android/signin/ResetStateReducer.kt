package eu.ralnovik.android.signin

import eu.ralnovik.android.signin.SignInViewModel.Effect

/**
 * Only replaces the effect with ChooseMethod (the sign-in methods again); all other state fields are kept.
 */
object ResetStateReducer : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {

        return prevState.copy(effect = Effect.ChooseMethod)
    }
}
