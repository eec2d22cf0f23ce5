/*
 * No-argument callback that makes the activity's session checker retry.
 */
package app.signin.ui

import eu.ralnovik.android.signin.SignInActivity

class RetryLoginLambda(
    val activity: SignInActivity,
) : () -> Unit {
    override fun invoke() = activity.sessionChecker.retry()
}
