/*
 * Runs the sign-in screen by rendering the effect carried by each state of the injected
 * SignInViewModel. It switches between the method chooser, the phone field and the six-digit code
 * entry, and passes user actions back to the view model. Google and Snapchat logins return through
 * an activity result launcher and the Snap Kit callbacks, and both end in signInWithProvider. Once
 * a code is sent, an SMS broadcast receiver registered on the application context fills the code
 * field. updatePinDigits mirrors that field into six digit boxes and submits the code when it is
 * full. Every signed-in path ends in onSignedIn, which opens the home screen and finishes this
 * activity.
 */
package eu.ralnovik.android.signin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialogs.BaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import timber.log.Timber
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType
import com.snapchat.kit.sdk.login.models.UserDataResponse
import app.config.AppConfig
import app.binding.LoadingBinding
import app.binding.SignInBinding
import androidx.core.view.ViewCompat
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.passcode.PasscodeActivity
import app.ui.text3.hideKeyboard
import app.extensions.setSafeOnClickListener
import app.ui.text3.showKeyboardDelayed
import kotlinx.coroutines.launch
import messages.ErrorPresenter
import messages.Message
import org.koin.android.ext.android.inject
import app.signin.ui.ClickLambda
import app.signin.ui.CodeFieldClickLambda
import app.signin.ui.ContinueSignInLambda
import app.signin.ui.EmailLoginClickLambda
import app.signin.ui.FocusCodeRunnable
import app.signin.ui.GoogleSignInClickLambda
import signin.NavigationEventHandler
import app.signin.ui.PhoneSubmitLambda
import app.signin.ui.PhoneTextWatcher
import signin.StoryHelpClickLambda
import app.signin.ui.SignInTransitionListener
import androidx.core.view.WindowCompat
import customerservice.CustomerServiceFacade
import app.ui.PreciseCountdownTimer
import app.di2.SigninPhoneInsetsCallback
import app.di2.WindowImeInsetsListener
import com.snapchat.kit.sdk.SnapKit
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback

/**
 * This activity is the OTP listener for the SMS receiver and also receives the Snap Kit
 * login-state and user-data callbacks, so `this` is handed to each as its listener.
 */
class SignInActivity : BaseActivity(), SmsReceiver.OtpListener,
    LoginStateController.OnLoginStateChangedListener, FetchUserDataCallback {

    /**
     * Assigned in onCreate before anything else runs, and read by every handler below, so no
     * method here may be called before onCreate.
     */
    private lateinit var binding: SignInBinding
    /**
     * At most one timer runs at a time: startResendCountdown cancels the previous one before
     * replacing it.
     */
    private var countdownTimer: PreciseCountdownTimer? = null

    /**
     * A single receiver object is reused across registrations, and the flag below records whether
     * it is currently registered on the application context.
     */
    private val smsRetriever = SmsReceiver()
    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so every unregister call checks this flag first.
     */
    private var smsReceiverRegistered = false
    val signInViewModel: SignInViewModel by inject()
    val sessionStore: AppConfig by inject()
    val sessionChecker: CustomerServiceFacade by inject()
    private val errorPresenter: ErrorPresenter by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Reads the "passcode" extra from the passcode screen's result and signs in with it. A result
     * with no data or no such extra does nothing.
     */
    private val passcodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            result.data?.getStringExtra("passcode")?.let(signInViewModel::signInWithPasscode)
        }

    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { activityResult ->
            // The Google sign-in result: its account id and token sign in with the GOOGLE provider.
            try {
                // getResult rethrows a failed Google sign-in as ApiException, which the catch
                // below logs before clearing the button's loading state.
                val account = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data).getResult(ApiException::class.java)!!
                signInWithProvider(account.id!!, account.idToken!!, SignInViewModel.SignInProviderType.GOOGLE)
            } catch (e: ApiException) {
                Timber.e(e, "Google sign in failed")
                binding.btnLoginGoogle.setLoading(false)
            }
        }

    /**
     * A failed Snap Kit login only stops the spinner on the Snapchat button, and the chooser stays
     * as it was.
     */
    override fun onLoginFailed() {
        binding.btnLoginSnapchat.setLoading(false)
    }

    /**
     * Dims the resend label to 0.6 alpha and counts down 60 000 ms in 1 000 ms ticks. The UI work
     * is launched in lifecycleScope, which runs on the main thread and is cancelled when the
     * activity is destroyed.
     */
    fun startResendCountdown() {
        binding.textNewCode.alpha = 0.6f
        countdownTimer?.cancel()
        // start a new countdowntimer
        countdownTimer = object : PreciseCountdownTimer(60000, 1000) {


            override fun onTick(millisUntilFinished: Long) {
                lifecycleScope.launch {
                    // The seconds come from integer division. For example, 42 500 ms left gives 42
                    // 500 / 1000 = 42, and that value stays until less than 42 000 ms remain.
                    binding.textNewCode.text = getString(
                        R.string.onboarding_code_resend_notice,
                        millisUntilFinished / 1000
                    )
                    // The label stays unclickable for the whole countdown, so the resend click
                    // handler set in CodeSent cannot fire early.
                    binding.textNewCode.isClickable = false
                }
            }

            // At zero the label becomes the underlined resend text at full alpha and is clickable
            // again.
            override fun onFinish() {
                lifecycleScope.launch {
                    val resend = getString(R.string.onboarding_code_resend)
                    val builder = SpannableStringBuilder()
                    builder.append(resend, UnderlineSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.textNewCode.text = SpannedString(builder)
                    binding.textNewCode.alpha = 1F
                    binding.textNewCode.isClickable = true
                }
            }
        }
        countdownTimer?.start()
    }


    /**
     * The binding is inflated and set as content before setupScreen and the observer run, because
     * both touch views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
        // Only state.effect is read. Effects not matched below fall to else and leave the screen
        // unchanged.
        signInViewModel.state.observe(this, Observer { state ->
            when (val effect = state.effect) {
                is SignInViewModel.Effect.Stories -> {
                    binding.layoutStory.stories = effect.stories
                    binding.layoutStory.startPlaying()
                }

                is SignInViewModel.Effect.CodeSent -> {
                    // Code sent: phone entry is hidden, and the code field gets focus after 300 ms
                    // so the layout can appear first.
                    binding.signinPhone.visibility = GONE
                    binding.tvPhoneNumber.visibility = GONE
                    binding.signinPhone.setLoading(false)
                    val focusCodeRunnable = FocusCodeRunnable(binding, this)
                    binding.editCode.postDelayed(focusCodeRunnable, 300)

                    // Called on every CodeSent. registerSmsReceiver unregisters an earlier
                    // registration first, so repeated sends never register the receiver twice.
                    registerSmsReceiver()

                    // The label can only be tapped once startResendCountdown's onFinish has made
                    // it clickable again.
                    binding.textNewCode.setOnClickListener { lifecycleScope.launch { collectSignInStatus() } }

                    val description = getString(
                        R.string.onboarding_code_notice,
                        signInViewModel.phone
                    )
                    binding.textSendCode.text = String.format(description)

                    binding.progressVerifySms.visibility = INVISIBLE
                    startResendCountdown()
                    // Redraws the boxes from whatever the code field holds at this point.
                    updatePinDigits()

                    // The layout is made visible before fading its alpha to 1 over 400 ms, and the
                    // end action pins alpha at exactly 1.
                    binding.layoutVerifySmsLayout.visibility = VISIBLE
                    binding.layoutVerifySmsLayout.animate().alpha(1f).setDuration(400).withEndAction {
                        binding.layoutVerifySmsLayout.alpha = 1f
                    }
                }

                is SignInViewModel.Effect.SignInError -> {
                    binding.signinPhone.setLoading(false)
                    binding.progressVerifySms.visibility = INVISIBLE
                    // The message is chosen in order: the string resource, then the raw message,
                    // then the generic error. For example, a null messageRes with message "Invalid
                    // code" shows "Invalid code".
                    val errorMessage = effect.messageRes?.let { resId ->
                        getString(resId)
                    } ?: effect.message ?: getString(R.string.common_error_msg)

                    errorPresenter.show(
                        binding.root,
                        Message.Content.Text(errorMessage),
                        this
                    )
                }

                // The passcode screen needs the phone number. With no phone, nothing happens;
                // otherwise an OpenPasscode event goes through the events flow collected below.
                SignInViewModel.Effect.PasscodeRequired -> {
                    val phoneNumber = signInViewModel.phone
                    if (phoneNumber != null) {
                        signInViewModel.sendEvent(SignInViewModel.Event.OpenPasscode(phoneNumber))
                    }
                }

                is SignInViewModel.Effect.SignedIn -> {
                    // Before leaving, the keyboard is hidden and the code field is emptied.
                    // updatePinDigits on empty text then shows all six placeholders and submits
                    // nothing.
                    hideKeyboard(
                        this,
                        binding.editCode,
                        0
                    )
                    binding.editCode.clearFocus()
                    binding.editCode.setText("")
                    updatePinDigits()
                    binding.btnLoginGoogle.setLoading(false)
                    binding.btnLoginSnapchat.setLoading(false)
                    onSignedIn(effect.me)
                }

                // Unlike SignedIn, this effect carries no user, so the user is read from
                // meRepository.
                SignInViewModel.Effect.Navigate -> {
                    onSignedIn(signInViewModel.meRepository.getMe())
                }

                // No challenge left (a Google or Snapchat sign-in that got its token): the user is
                // fetched, then the home of the user's type opens, as after the passcode.
                SignInViewModel.Effect.CompletedEffect -> lifecycleScope.launch { signInViewModel.fetchMeAfterSignIn() }

                is SignInViewModel.Effect.Completed -> onSignedIn(effect.result)

                is SignInViewModel.Effect.EnterPhone -> {
                    // Phone entry: the phone field and the back/love group show, while the chooser
                    // and code layout hide. The story timer pauses and the story group gives way
                    // to the divider.
                    binding.signinPhone.visibility = VISIBLE
                    binding.layoutSigninButton.visibility = GONE
                    binding.layoutVerifySmsLayout.visibility = GONE
                    binding.groupBackLove.visibility = VISIBLE
                    binding.tvPhoneNumber.visibility = VISIBLE
                    binding.editCode.setText("")
                    updatePinDigits()
                    val storyImg = binding.layoutStory
                    storyImg.timer?.pause()
                    storyImg.binding?.let { storyBinding ->
                        storyBinding.group.visibility = GONE
                        storyBinding.divider.visibility = VISIBLE
                    }
                    val signinPhone = binding.signinPhone
                    signinPhone.binding?.edPhone?.let { editPhone ->
                        editPhone.requestFocus()
                        showKeyboardDelayed(signinPhone.context, editPhone, 1)
                    }
                    // Only a non-null number overwrites the field, so any text already in it is
                    // kept otherwise.
                    effect.phoneNumber?.let { phoneNumber ->
                        signinPhone.text = phoneNumber
                    }
                    binding.layoutVerifySmsLayout.animate().alpha(0f).setDuration(400).withEndAction(
                        Runnable { binding.layoutVerifySmsLayout.visibility = GONE }
                    )
                }

                // The reverse of EnterPhone: the chooser returns, the story timer resumes, the
                // story group shows again, and the keyboard is hidden.
                SignInViewModel.Effect.ChooseMethod -> {
                    binding.signinPhone.setLoading(false)
                    val signinPhone = binding.signinPhone
                    signinPhone.visibility = GONE
                    binding.layoutSigninButton.visibility = VISIBLE
                    binding.layoutVerifySmsLayout.visibility = GONE
                    binding.groupBackLove.visibility = GONE
                    binding.tvPhoneNumber.visibility = GONE
                    val storyImg = binding.layoutStory
                    storyImg.timer?.resume()
                    storyImg.binding?.let { storyBinding ->
                        storyBinding.group.visibility = VISIBLE
                        storyBinding.divider.visibility = GONE
                    }
                    signinPhone.hideKeyboard()
                }

                SignInViewModel.Effect.Close -> {

                    // If the chooser motion layout sits at its end state, back returns it to the
                    // start; only from the start state does the activity finish.
                    if (binding.layoutSigninButton.currentState == R.id.end) {
                        binding.layoutSigninButton.transitionToStart()
                    } else {
                        finish()
                    }
                }
                else -> Unit
            }
        })

        // Collected for as long as the activity's lifecycle lasts, so events sent with sendEvent
        // in the observer above are handled here.
        lifecycleScope.launch { signInViewModel.events.collect(NavigationEventHandler(this@SignInActivity)) }

        // The callback is always enabled, so every back press goes to the view model and the
        // system never finishes the activity on its own.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                signInViewModel.onBackPressed()
            }
        })

        val insetsListener = WindowImeInsetsListener(window)
        // The same listener is installed twice on the root with the ViewCompat helpers. The phone field
        // gets its own callback for keyboard insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, insetsListener)
        ViewCompat.setWindowInsetsAnimationCallback(binding.signinPhone, SigninPhoneInsetsCallback(binding.signinPhone))

        // Hidden at start; only the EnterPhone effect shows this group.
        binding.groupBackLove.visibility = GONE
        binding.layoutSigninButton.setTransitionListener(SignInTransitionListener(binding, this))

        binding.layoutStory.setActionButton(
            R.drawable.ic_question_mark_2,
            StoryHelpClickLambda(this)
        )

        binding.btnSignin.setSafeOnClickListener { ContinueSignInLambda(this)() }

        binding.signinPhone.setClickListener(PhoneSubmitLambda(binding, this))
        binding.editCode.addTextChangedListener(PhoneTextWatcher(this))

        binding.btnBack.setSafeOnClickListener(
            CodeFieldClickLambda(
                binding, this
            )
        )

        binding.btnLove.setSafeOnClickListener(ClickLambda(this))
        // Each LoadingBinding wraps an existing button view, so its root is the Snapchat or Google
        // button itself.
        val snapKitButtonBinding = LoadingBinding.bind(binding.btnLoginSnapchat)
        val googleSignInButtonBinding = LoadingBinding.bind(binding.btnLoginGoogle)

        // Create the shared Snap Kit component once, then listen for login state changes
        val snapKitInitType = SnapKitInitType.INIT_TYPE_FEATURE
        // The null check and the assignment run under one lock on the SnapKit class object, so
        // concurrent callers end up sharing one instance.
        val snapKitComponent = synchronized(SnapKit::class.java) {
            if (SnapKit.instance == null) {
                SnapKit.instance = SnapKit(applicationContext, snapKitInitType)
            }
            SnapKit.instance
        }
        // Registers this activity for onLoginSucceeded, onLoginFailed and onLogout.
        snapKitComponent.component.loginStateController().addOnLoginStateChangedListener(this)

        snapKitButtonBinding.root.setSafeOnClickListener(
            EmailLoginClickLambda(
                binding,
                this
            )
        )
        googleSignInButtonBinding.root.setSafeOnClickListener(
            GoogleSignInClickLambda(
                binding,
                this
            )
        )

        // Logged on every onCreate, so a recreated activity logs the view again.
        analyticsTracker.logEvent2(AnalyticsEvent.SignInViewed)
    }

    /** Draws the screen edge to edge: the root takes the system bar and keyboard insets itself. */
    private fun setupScreen() = WindowCompat.setDecorFitsSystemWindows(window, false)

    /** Signed in: the home of the user's type opens, with the link that opened sign-in. */
    fun onSignedIn(me: Me?) {
        // The data of the intent that started sign-in, such as a link, is passed on. finish keeps
        // back from returning to this screen.
        startActivity(SplashscreenActivity.homeIntent(this, me, intent.data))
        finish()
    }

    /**
     * OpenPasscode goes through passcodeLauncher, so the entered passcode comes back to
     * signInWithPasscode. CantSignIn opens a plain screen, and any other event is ignored.
     */
    fun handleNavigationEvent(event: SignInViewModel.Event) {
        if (event is SignInViewModel.Event.OpenPasscode) {
            val intent = PasscodeActivity.createIntent(
                applicationContext,
                true,
                event.phoneNumber
            )
            passcodeLauncher.launch(intent)
        } else if (event == SignInViewModel.Event.CantSignIn) {
            val intent = Intent(this, CantSignInActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Wraps the values in an AuthenticationProvider, with the enum's name as the provider string;
     * for example, GOOGLE becomes "GOOGLE". Callers pass the Google account id or the Snapchat
     * externalId as the first argument.
     */
    fun signInWithProvider(
        email: String,
        token: String,
        provider: SignInViewModel.SignInProviderType
    ) {
        signInViewModel.signIn(
            AuthenticationProvider(
                email,
                token,
                provider.name
            )
        )
    }

    /**
     * Starts the SMS retriever, then registers the receiver for SMS_RETRIEVED_ACTION, requiring
     * senders to hold SmsRetriever.SEND_PERMISSION. The receiver is registered on the application
     * context, so it is also unregistered there.
     */
    fun registerSmsReceiver() {
        SmsReceiver.SmsRetrieverStarter.startListening(this)
        smsRetriever.otpListener = this
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Unregistering first lets this method run once per CodeSent without stacking
        // registrations.
        if (smsReceiverRegistered) {
            applicationContext.unregisterReceiver(smsRetriever)
        }
        // From Android 13 a runtime-registered receiver must declare whether it is exported. This
        // one is exported because the broadcast comes from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(
                smsRetriever,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                RECEIVER_EXPORTED
            )
        } else {
            applicationContext.registerReceiver(
                smsRetriever,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        smsReceiverRegistered = true
    }

    /**
     * Placeholder pinN stays visible while the trimmed code is shorter than N, and textPinN shows
     * its Nth character. For example, "482" hides pin1 to pin3 and shows "4", "8", "2", and the
     * last three stay empty.
     */
    fun updatePinDigits() {
        val code = binding.editCode.text.toString().trim()
        binding.pin1.visibility = if (code.isEmpty()) VISIBLE else INVISIBLE
        binding.pin2.visibility = if (code.length < 2) VISIBLE else INVISIBLE
        binding.pin3.visibility = if (code.length < 3) VISIBLE else INVISIBLE
        binding.pin4.visibility = if (code.length < 4) VISIBLE else INVISIBLE
        binding.pin5.visibility = if (code.length < 5) VISIBLE else INVISIBLE
        binding.pin6.visibility = if (code.length < 6) VISIBLE else INVISIBLE

        // drop then take yields an empty string instead of an index error when the code is shorter
        // than the position.
        binding.textPin1.text = code.drop(0).take(1)
        binding.textPin2.text = code.drop(1).take(1)
        binding.textPin3.text = code.drop(2).take(1)
        binding.textPin4.text = code.drop(3).take(1)
        binding.textPin5.text = code.drop(4).take(1)
        binding.textPin6.text = code.drop(5).take(1)

        // Only a length of exactly six submits, with the progress shown. Seven characters show six
        // digits and submit nothing.
        if (code.length == 6) {
            binding.progressVerifySms.visibility = VISIBLE
            // The field text is passed as it stands, not the trimmed copy used for the boxes
            // above.
            signInViewModel.verifyOtp(
                binding.editCode.text.toString()
            )
        }
    }

    /**
     * The Snapchat user-data fetch failed, so only the button spinner is reset.
     */
    override fun onFailure(isNetworkError: Boolean, statusCode: Int) {
        binding.btnLoginSnapchat.setLoading(false)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the passcode screen.
        lifecycleScope.launch { sessionChecker.sync() }
    }


    override fun onStart() {
        super.onStart()
        // The listener is restored only if the receiver is registered. onStop clears it, so while
        // stopped the receiver has no listener to pass a code to.
        if (smsReceiverRegistered) {
            this.smsRetriever.otpListener = this
        }
    }

    override fun onStop() {
        this.smsRetriever.otpListener = null
        super.onStop()
    }

    override fun onDestroy() {
        // The timer is cancelled here, so a destroyed activity receives no further ticks.
        countdownTimer?.cancel()
        // The receiver is registered on the application context, which outlives this activity, so
        // it must be unregistered here.
        if (smsReceiverRegistered) {
            applicationContext.unregisterReceiver(smsRetriever)
            smsReceiverRegistered = false
        }
        super.onDestroy()
    }

    override fun onOtpReceived(otp: String) {
        // The received code goes into the same field the user types into.
        binding.editCode.setText(otp)
    }


    override fun onLogout() {
        // Logging out of Snap Kit also resets the Snapchat button spinner.
        binding.btnLoginSnapchat.setLoading(false)

    }

    /**
     * A missing externalId or access token becomes an empty string and is still sent. For example,
     * a null response signs in with "" and the current token.
     */
    override fun onSuccess(response: UserDataResponse?) {
        val userId = response?.data?.me?.externalId
        signInWithProvider(
            userId ?: "",
            SnapLogin.getAuthTokenManager(this).accessToken ?: "",
            SignInViewModel.SignInProviderType.SNAPCHAT
        )
    }

    override fun onLoginSucceeded() {
        try {
            // Requests only the user's externalId. The answer arrives at onSuccess or onFailure on
            // this activity.
            SnapLogin.fetchUserData(this, "{me{externalId}}", null, this)
        } catch (e: Exception) {

        }
    }

    object IntentFactory {
        /**
         * Builds a sign-in intent that carries over the given intent's extras and data, so
         * onSignedIn can pass that data on. A null intent gives a plain intent.
         */
        fun createIntent(context: Context, intent: Intent?): Intent {
            val intent = Intent(
                context,
                SignInActivity::class.java,
            ).apply {
                if (intent?.extras != null) {
                    this.putExtras(intent.extras!!)
                }
                if (intent?.data != null) {
                    this.data = intent.data
                }
            }
            return intent
        }
    }


    companion object {
        const val initialFlag = 0
    }
}
