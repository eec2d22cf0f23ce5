/*
 * Runnable that focuses the code field first and then asks for the keyboard to be shown for that
 * field.
 */
package app.signin.ui

import app.binding.SignInBinding
import eu.ralnovik.android.signin.SignInActivity
import app.ui.text3.showKeyboardDelayed

class FocusCodeRunnable(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : Runnable {
    override fun run() =
        with(binding) {
            editCode.requestFocus()
            showKeyboardDelayed(activity, editCode, 1)
        }
}
