package app.signin.ui

import android.view.View
import app.binding.SignInBinding
import eu.ralnovik.android.signin.SignInActivity

class EmailLoginClickLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sets googleButton, not an email button, to loading while email login starts.
        binding.btnLoginSnapchat.setLoading(true)
        (pk.g_2.b(activity) as pk.n_2).b()
    }
}
