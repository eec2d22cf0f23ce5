/*
 * When the passcode activity returns RESULT_OK, forces a remote refresh of the family data. It
 * then shows a success snackbar for the sign-in provider stored in the repository. Any other
 * result code is ignored, and an unrecognised provider type shows nothing.
 */
package signin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.extensions.stylePositiveSnackbar
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import kotlinx.coroutines.launch

class PasscodeResultListener(
  val owner: SignInCoordinator
) : ActivityResultCallback<ActivityResult> {

  override fun onActivityResult(result: ActivityResult) {
    if (result.resultCode != Activity.RESULT_OK) return

    owner.fragment.lifecycleScope.launch {
      val meRepository = owner.meRepository.value
      // The refresh runs before the provider type is read, so the message appears only after this
      // call returns.
      meRepository.refreshFamily(forceFromRemote = true)
      val message = when (meRepository.authenticationProvider?.type) {
        "GOOGLE" -> {
          R.string.onboarding_google_success
        }
        "SNAPCHAT" -> R.string.onboarding_snapchat_success
        else -> null
      }
      // The fragment's view may be gone when the coroutine resumes; then nothing is shown.
      val view = owner.fragment.view ?: return@launch
      message?.let {
        val snackbar = Snackbar.make(view, it, Snackbar.LENGTH_SHORT)
        snackbar.stylePositiveSnackbar()
        snackbar.show()
      }
    }
  }
}
