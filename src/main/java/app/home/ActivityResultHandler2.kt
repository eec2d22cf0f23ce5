/*
 * Routes an activity result to one of two handlers, chosen by the integer klass given at
 * construction. With 0, the activity is cast to MainActivity and only result code 10000 shows a
 * cancelable dialog, whose message and rating flag come from the result intent. With any other
 * value, it is cast to SignInActivity and the result is turned into a Google account for
 * signInWithProvider. A klass that does not match the wrapped activity's real type fails at the
 * cast.
 */
package app.home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialogs.BaseActivity
import app.dialogs.BuildActionVisual
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.home.MainActivity.ResumeAction
import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.SignInViewModel.SignInProviderType
import timber.log.Timber

/**
 * A catch-all [ActivityResultCallback] wrapper.
 *
 * @property klass Used to determine which type of [BaseActivity] this is wrapping.
 */
class ActivityResultHandler2(private val mActivity: BaseActivity, private val klass: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        when (klass) {
            0 -> run {
                val mainActivity = mActivity as MainActivity
                // Any other result code, such as a plain cancel, returns here and shows nothing.
                if (activityResult.resultCode != 10000) return@run
                mainActivity.run {
                    val dialogBuilder = BuildActionVisual(this)
                    dialogBuilder.isCancelable = true
                    val messageView = dialogBuilder.getMessageView()
                    val intent = activityResult.data
                    // A null result intent leaves the message text null rather than failing.
                    messageView.text = intent?.getStringExtra(
                        "RESULT_ARGS_TITLE"
                    )
                    // Both a missing intent and a missing extra give false.
                    val flag = intent?.getBooleanExtra(
                        "RESULT_SHOULD_DISPLAY_RATING",
                        false
                    ) ?: false
                    // The button action gets the activity and the rating flag read above.
                    dialogBuilder.setCtaClickListener(
                        ResumeAction(
                            this,
                            flag
                        )
                    )
                    val dialog = dialogBuilder.builder()
                    dialog.show()
                }

            }
            else -> run {
                val signInActivity = mActivity as SignInActivity
                val task =
                    GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                signInActivity.run {
                    try {
                        // getResult throws ApiException when the sign-in result carries a failure,
                        // which sends control to the catch below.
                        val account = task.getResult(ApiException::class.java)!!
                        signInWithProvider(
                            account.id!!,
                            account.idToken!!,
                            providerType = SignInProviderType.GOOGLE
                        )
                    } catch (e: ApiException) {
                        // On failure, the error is logged and the Google button's loading state is
                        // switched off.
                        Timber.e(e, "Google sign in failed")
                        binding.googleButton.setLoading(false)
                    }
                }
            }
        }
    }
}
