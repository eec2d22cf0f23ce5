/*
 * Swaps the labels of the two intro buttons as a MotionLayout transition progresses; every other
 * transition callback does nothing. At half progress or less, the buttons read the sign-in and
 * login texts. Past half, they read the intro sign-in and back texts.
 */
package app.signin.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import app.binding.SignInBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.signin.SignInActivity

class SignInTransitionListener(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) =
        with(binding) {
            // Both texts are set on every progress callback, not only when 0.5 is crossed. For
            // example, 0.5 keeps the first labels and 0.51 switches both.
            emailButton.setText(
                if (progress <= 0.5f) {
                    activity.getString(R.string.common_signin)
                } else {
                    activity.getString(R.string.signin_intro_signin_cta)
                },
            )
            btnSignin.setText(
                if (progress <= 0.5f) {
                    activity.getString(R.string.signin_intro_login_cta)
                } else {
                    activity.getString(R.string.common_back)
                },
            )
        }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = Unit

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
