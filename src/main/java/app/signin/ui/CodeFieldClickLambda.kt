package app.signin.ui

import android.view.View
import app.binding.SignInBinding
import eu.ralnovik.android.signin.SignInActivity
import app.ui.text3.hideKeyboard

class CodeFieldClickLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(v: View) {
        binding.signinPhone.reset()
        // Hides the keyboard first, then refocuses after 300 ms so the two don't clash.
        hideKeyboard(activity, binding.editCode, 0)
        val runnable = Runnable { activity.signInViewModel.onBackPressed() }
        binding.root.postDelayed(runnable, 300L)
    }
}
