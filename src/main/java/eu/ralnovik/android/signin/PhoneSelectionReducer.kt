package eu.ralnovik.android.signin

import app.preferences.lastLoginPhone
import eu.ralnovik.android.signin.SignInViewModel.Effect

/**
 * Same result as MethodSelectionReducer: the phone field shown with the last phone number, phone number input enabled.
 */
class PhoneSelectionReducer(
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
