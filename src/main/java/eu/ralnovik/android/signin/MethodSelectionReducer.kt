package eu.ralnovik.android.signin

import app.preferences.lastLoginPhone
import eu.ralnovik.android.signin.SignInViewModel.Effect

/**
 * Shows the phone field, filled with the last phone number signed in with, and switches input to it.
 */
class MethodSelectionReducer(
    private val viewModel: SignInViewModel
) : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {
        val lastLoginPhone = viewModel.preferencesStore.lastLoginPhone
        return prevState.copy(
            effect = Effect.EnterPhone(lastLoginPhone),
            phoneNumberInput = true,
        )
    }
}
