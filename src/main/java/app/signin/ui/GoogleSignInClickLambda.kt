/*
 * Click handler that starts Google Sign-In. It builds default sign-in options that request an ID
 * token for the stored Google client ID and the user's email. It launches the resulting intent
 * through the activity's result launcher and marks the Google button as loading.
 */
package app.signin.ui

import android.view.View
import app.binding.SignInBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import eu.ralnovik.android.signin.SignInActivity

class GoogleSignInClickLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(v: View) {
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.sessionStore.general.googleClientId)
            .requestEmail()
            .build()
        val signInClient = GoogleSignIn.getClient(activity, signInOptions)
        val signInIntent = signInClient.signInIntent
        activity.resultLauncher.launch(signInIntent)
        binding.btnLoginGoogle.setLoading(true)
    }
}
