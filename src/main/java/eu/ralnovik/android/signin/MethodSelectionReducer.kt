package eu.ralnovik.android.signin

import eu.ralnovik.android.signin.SignInViewModel.Effect

/**
 * Shows the sign-in method saved in shared prefs and switches input to phone number.
 */
class MethodSelectionReducer(
    private val viewModel: SignInViewModel
) : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {
        val signInMethod = viewModel.preferencesStore.signInMethod
        return prevState.copy(
            effect = Effect.ShowSignInMethod(signInMethod),
            phoneNumberInput = true,
        )
    }
}
