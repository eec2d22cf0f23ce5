/*
 * Callback that applies a MethodSelectionReducer, built around the same view model, as that view
 * model's next state update.
 */
package app.signin.ui

import eu.ralnovik.android.signin.MethodSelectionReducer
import eu.ralnovik.android.signin.SignInActivity

class ContinueSignInLambda(
    val activity: SignInActivity,
) : () -> Unit {
    override fun invoke() =
        with(activity.signInViewModel) {
            updateState(MethodSelectionReducer(this))
        }
}
