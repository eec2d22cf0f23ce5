/*
 * Wraps the response given at construction. invoke ignores the previous effect and sets only
 * Error, with the message that extractErrorMessage derives from that response.
 */
package eu.ralnovik.android.signin

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.VerifyOtp
import app.extensions2.extractErrorMessage
import eu.ralnovik.android.signin.SignInViewModel.Effect

class VerifyOtpStateReducer(
    private val response: ResponseWrapper<VerifyOtp>
) : (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {

        return prevState.copy(effect = Effect.Error(response.extractErrorMessage()))
    }
}
