package signin

import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.SignInViewModel

/** The help button of the sign-in stories: asks for the "can't sign in" screen. */
class StoryHelpClickLambda(private val activity: SignInActivity) : () -> Unit {
    override fun invoke() = activity.signInViewModel.sendEvent(SignInViewModel.Event.CantSignIn)
}
