/*
 * Ends passcode entry in one of two ways. During sign-in it launches fetchMeAfterSignIn in the
 * sign-in view model's scope and does not finish the activity here. Otherwise it returns the
 * passcode under the "passcode" extra with RESULT_OK and finishes.
 */
package app.passcode

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.signin.fetchMeAfterSignIn
import kotlinx.coroutines.launch

class PasscodeResultLambda(
    private val activity: PasscodeActivity,
    private val passcode: String
) {
    operator fun invoke() {
        if (activity.isSignIn) {
            val viewModel = activity.signInViewModel
            viewModel.viewModelScope.launch {
                viewModel.fetchMeAfterSignIn()
            }
        } else {
            val intent = Intent()
            intent.putExtra("passcode", passcode)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
