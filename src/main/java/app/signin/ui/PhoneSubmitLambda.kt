package app.signin.ui

import androidx.lifecycle.viewModelScope
import app.binding.SignInBinding
import eu.ralnovik.android.signin.NetworkErrorUpdate
import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.SubmitPhoneCoroutine
import kotlinx.coroutines.launch

class PhoneSubmitLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        // The phone field is cleared of focus and reset before submission.
        binding.signinPhone.clearFocus()
        binding.signinPhone.reset()

        with(activity.signInViewModel) {
            // The number is stored first so either branch sees it.
            this.phone = phoneNumber

            // Until meState is loaded, a network error state is shown and nothing is submitted.
            if (!apiClient.isLoaded.value) {
                val state = NetworkErrorUpdate
                updateState(state)
            } else {
                viewModelScope.launch(block = SubmitPhoneCoroutine(this))
            }
        }
    }
}
