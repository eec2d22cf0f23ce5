/*
 * Handles the Google sign-in activity result. On success it builds a "GOOGLE"
 * AuthenticationProvider from the account id and ID token and emits it into the handler's flow
 * from the fragment's lifecycle scope. On ApiException it logs the error and, except for a
 * cancellation, shows a styled error snackbar.
 */
package signin

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.extensions.styleErrorSnackbar
import logging.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AuthenticationProvider
import kotlinx.coroutines.launch

class GoogleSignInResultListener(
  val handler: GoogleSignInHandler
) : ActivityResultCallback<ActivityResult> {

  override fun onActivityResult(result: ActivityResult) {
    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
    try {
      // The non-null assertions turn a missing account, id or token into a NullPointerException,
      // which the ApiException handler below does not catch.
      val account = task.getResult(ApiException::class.java)!!
      val authenticationProvider =
          AuthenticationProvider(account.id!!, account.idToken!!, "GOOGLE")
      // The handler's flow has no buffer, so the result is emitted from a coroutine that suspends
      // until the collector receives it.
      handler.fragment.lifecycleScope.launch {
        handler.resultFlow.emit(authenticationProvider)
      }
    } catch (exception: ApiException) {
      // 12501: sign in cancelled by the user
      if (exception.statusCode != 12501) {
        val fragment = handler.fragment
        val snackbar = Snackbar.make(
            fragment.requireView(),
            fragment.getString(R.string.error_api_conflict),
            Snackbar.LENGTH_SHORT
        )
        snackbar.styleErrorSnackbar()
        snackbar.show()
      }
      // Every ApiException is logged, cancellations included.
      Logger.error(exception, "Google sign in failed")
    }
  }
}
