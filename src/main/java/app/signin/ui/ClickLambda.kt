/*
 * Click handler that makes the activity's session checker retry, ignoring the clicked view.
 */
package app.signin.ui

import android.view.View
import eu.ralnovik.android.signin.SignInActivity

class ClickLambda(
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.sessionChecker.retry()
    }
}
