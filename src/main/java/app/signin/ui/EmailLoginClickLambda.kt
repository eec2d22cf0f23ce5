package app.signin.ui

import android.view.View
import app.binding.SignInBinding
import di.ComponentProvider
import eu.ralnovik.android.signin.SignInActivity

class EmailLoginClickLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sets googleButton, not an email button, to loading while email login starts.
        binding.googleButton.setLoading(true)
        ComponentProvider[activity].startEmailLogin()
    }
}
