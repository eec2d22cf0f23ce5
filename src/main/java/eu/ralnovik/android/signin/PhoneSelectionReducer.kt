package eu.ralnovik.android.signin

import eu.ralnovik.android.signin.SignInViewModel.Effect

/**
 * Same result as MethodSelectionReducer: stored method shown, phone number input enabled.
 */
class PhoneSelectionReducer(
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
