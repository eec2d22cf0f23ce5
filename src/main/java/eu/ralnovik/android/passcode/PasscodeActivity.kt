/*
 * Hosts the passcode screen. createIntent packs its options into extras, onCreate reads them back
 * into arguments for a PasscodeFragment, and a Completed sign-in effect opens the user's home and
 * closes this screen. The customer service facade is hidden from onCreate until onDestroy. The
 * shared passcodeState flag records whether a passcode screen is between onStart and onStop.
 */
package eu.ralnovik.android.passcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.signin.SplashscreenActivity
import eu.ralnovik.android.signin.SignInViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import customerservice.CustomerServiceFacade
import app.dialogs.BaseActivity

class PasscodeActivity : BaseActivity() {
    val signInViewModel by viewModel<SignInViewModel>()
    /**
     * Resolved lazily on first use in onCreate. It is hidden there and shown again in onDestroy,
     * so the two calls must stay paired.
     */
    private val progressViewModel by inject<CustomerServiceFacade>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    var isSignIn: Boolean = false

    override fun onBackPressed() {
        // The cancel result is set on every back press. super is never called, so a forced screen
        // ignores back.
        setResult(DEFAULT_RESULT)

        // Only a passcode screen that was explicitly started as not forced can be left with back.
        if (intent.extras?.getBoolean("EXTRA_FORCED") == false) {
            // With no extras at all the comparison yields null and the screen stays. Extras
            // lacking the key give false from getBoolean, so the screen closes.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_passcode)

        progressViewModel.visibility = CustomerServiceFacade.Visibility.GONE
        signInViewModel.phone = intent.extras?.getString("EXTRA_PHONE")
        // Only a Completed effect acts. onSignInCompleted starts the home intent while this
        // activity is still alive, and finish follows.
        signInViewModel.state.observe(this, { state ->
            val effect = state.effect
            if (effect is SignInViewModel.Effect.Completed) {
                onSignInCompleted(effect.result)
                finish()
            }
        })


        val displayForgot = intent.getBooleanExtra("EXTRA_FORGOT", true)
        val displayLogout = intent.getBooleanExtra("EXTRA_LOGOUT", true)
        val forced = intent.getBooleanExtra("EXTRA_FORCED", true)
        // The theme travels as an ordinal. createIntent writes theme.ordinal, so indexing values()
        // returns the same constant. A missing extra falls back to index 1.
        val theme = PasscodeFragment.PasscodeTheme.values()[intent.getIntExtra("EXTRA_THEME", 1)]
        isSignIn = intent.getBooleanExtra("EXTRA_IS_SIGNNIN", false)


        // Back is offered inside the fragment only when the screen is not forced; for example,
        // forced=false gives EXTRA_DISPLAY_BACK=true.
        val fragment = PasscodeFragment().apply {
            arguments = bundleOf(
                "EXTRA_DISPLAY_FORGOT" to displayForgot,
                "EXTRA_DISPLAY_LOGOUT" to displayLogout,
                "EXTRA_DISPLAY_BACK" to !forced,
                "EXTRA_THEME" to theme.ordinal
            )
        }
        // A fragment not yet added has no tag, so this is null both as the back stack name and as
        // the fragment tag.
        val tag = fragment.tag
        supportFragmentManager.beginTransaction()
                .addToBackStack(tag)
                .replace(R.id.fragment, fragment, tag)
                .commit()
    }

    /**
     * A sign-in finished here: the home of the signed-in user's type opens, or comes back to the
     * front where the app lock stands over it.
     */
    fun onSignInCompleted(me: Me?) {
        // With CLEAR_TOP and SINGLE_TOP, if the home activity is already in the task, the
        // activities above it are removed and that instance receives the intent instead of a new
        // one.
        startActivity(SplashscreenActivity.homeIntent(this, me, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    override fun onDestroy() {
        progressViewModel.visibility = CustomerServiceFacade.Visibility.VISIBLE
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // passcodeState lives in the companion, so every instance sets the same flag.
        passcodeState.isVisible = true
    }

    override fun onStop() {
        super.onStop()
        passcodeState.isVisible = false
    }

    companion object IntentBuilder {
        /**
         * No value returned; passcode activity was not successful.
         */
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED

        /** Whether a passcode screen is showing (from its onStart to its onStop). */
        val passcodeState = PasscodeState()

        /**
         * Creates [Intent]s for [PasscodeActivity].
         */
        fun createIntent(
            context: Context,
            forced: Boolean = true,
            phone: String? = null,
            forgot: Boolean = true,
            logout: Boolean = true,
            theme: PasscodeFragment.PasscodeTheme = PasscodeFragment.PasscodeTheme.PURPLE,
            isSignIn: Boolean = false
        ): Intent {
            return Intent(context, PasscodeActivity::class.java).apply {
                putExtra("EXTRA_FORCED", forced)
                putExtra("EXTRA_PHONE", phone)
                putExtra("EXTRA_FORGOT", forgot)
                putExtra("EXTRA_LOGOUT", logout)
                putExtra("EXTRA_IS_SIGNNIN", isSignIn)
                putExtra("EXTRA_THEME", theme.ordinal)
                // REORDER_TO_FRONT moves an existing PasscodeActivity in the task to the front
                // instead of stacking a second one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    class PasscodeState {
        @Volatile
        var isVisible = false
    }
}
