package eu.ralnovik.android.passcode

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.extensions.styleErrorSnackbar
import com.google.android.material.snackbar.Snackbar
import app.binding.PinKeypadBinding
import app.dialogs.BaseCoroutineFragment
import app.passcode.BackPressedLambda
import app.passcode.ModirumPaymentLambda
import app.passcode.PasscodeResultLambda
import app.passcode.callbacks.ActivityResultDispatcher
import app.vault.BiometricAuthCallback
import app.preferences.fingerPrintOptOut
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.priteLor.PriteLorActivity
import eu.ralnovik.android.signin.SignInViewModel
import org.koin.android.ext.android.inject

/**
 * The passcode screen of PasscodeActivity: four digits typed on the app's keyboard, or read back
 * from the keystore after a fingerprint, go to the activity (app.passcode.PasscodeResultLambda);
 * "forgot" opens the passcode reset (PriteLorActivity).
 */
class PasscodeFragment : BaseCoroutineFragment(R.layout.fragment_passcode), CustomKeyboardView.Listener {

    /** Colour set of the screen; PasscodeActivity receives it as the ordinal. */
    enum class PasscodeTheme { WHITE, PURPLE }

    private val hostActivity = HostActivityProvider(this)
    val customerServiceFacade by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsTrackerProvider(this))
    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED, BiometricControllerProvider(this))
    val sessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, CardRepositoryProvider(this))
    val analyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginRouterProvider(this))
    val accountViewModel by lazy(LazyThreadSafetyMode.NONE, PasscodeViewModelProvider(this, ParentActivityProvider(this)))
    val _remoteConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PinValidatorProvider(this))
    val modirumRegistrationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SecureStorageProvider(this))
    val passcodeVault by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SessionManagerProvider(this))
    val signInViewModel by lazy(LazyThreadSafetyMode.NONE, SignInViewModelProvider(this, hostActivity))
    val meRepository: MeRepository2 by inject()

    lateinit var binding: PinKeypadBinding
    val resultLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultDispatcher(this, 1))
    private var code = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PasscodeViewBinder.instance(view)
        val arguments = requireArguments()
        val white = arguments.getInt("EXTRA_THEME") == PasscodeTheme.WHITE.ordinal
        if (white) binding.keyboard.setTheme(R.color.white)
        binding.header.setBackButtonVisible(arguments.getBoolean("EXTRA_DISPLAY_BACK"))
        binding.header.setOnBackClickListener(BackPressedLambda(this))
        // The header's logout (HeaderView's popup) removes the 3-D Secure issuers, then the activity's session manager signs out.
        if (arguments.getBoolean("EXTRA_DISPLAY_LOGOUT")) binding.header.showIconAction(callback = ModirumPaymentLambda(this))
        binding.keyboard.setForgot(arguments.getBoolean("EXTRA_DISPLAY_FORGOT"))
        binding.keyboard.setFingerPrint(canUseBiometric())
        binding.keyboard.listener = this
        showDigits()
        if (canUseBiometric()) askBiometric()
        signInViewModel.state.observe(viewLifecycleOwner) { state ->
            val error = state.effect as? SignInViewModel.Effect.SignInError ?: return@observe
            Snackbar.make(view, error.message ?: getString(R.string.common_error_msg), Snackbar.LENGTH_LONG).styleErrorSnackbar().show()
        }
    }

    private fun canUseBiometric() =
        passcodeVault.hasStoredPasscode() && passcodeVault.isBiometricAvailable() &&
            preferences.fingerPrintOptOut != true

    private fun askBiometric() {
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
            BiometricAuthCallback(passcodeVault) { success, passcode -> handleBiometricResult(success, passcode, this) })
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(getString(android.R.string.cancel))
            .build())
    }

    /** Keys 0 to 9 type a digit, -4 is "forgot" (the left key once setForgot ran), -2 deletes the last digit, -3 asks the fingerprint. */
    override fun onKeyPressed(keyCode: Int) {
        when (keyCode) {
            in 0..9 -> if (code.length < 4) {
                code += keyCode
                showDigits()
                if (code.length == 4) completeAuthentication(code, false)
            }
            // The reset is for the phone the lock signs in with, else the signed-in user's.
            -4 -> resultLauncher.launch(Intent(requireContext(), PriteLorActivity::class.java)
                .putExtra("ARGS_PHONE_NUMBER", signInViewModel.phone ?: meRepository.getMe()?.phoneNumber))
            -2 -> {
                code = code.dropLast(1)
                showDigits()
            }
            -3 -> askBiometric()
        }
    }

    /** A long press on delete clears the digits. */
    override fun onKeyLongPressed(keyCode: Int) {
        code = ""
        showDigits()
    }

    private fun showDigits() {
        listOf(binding.key1, binding.key2, binding.key3, binding.key4).forEachIndexed { index, pin ->
            pin.alpha = if (index < code.length) 1f else 0.2f
        }
    }

    /**
     * Hands the passcode to PasscodeActivity; a passcode typed in full is kept for the fingerprint.
     * In sign-in mode (the app lock) and for a protected action the server checks it first (Signin_SignIn), and
     * PasscodeResultLambda goes on after the sign-in; a refused code shows the error (see onViewCreated).
     */
    fun completeAuthentication(passcode: String, fromBiometric: Boolean) {
        code = ""
        showDigits()
        val activity = requireActivity() as PasscodeActivity
        val unlock = {
            if (!fromBiometric && passcodeVault.isBiometricAvailable()) passcodeVault.storePasscode(passcode)
            PasscodeResultLambda(activity, passcode)()
        }
        // A protected action (opened with no phone: card numbers, Google Pay, payment approval, ...)
        // is checked the same way, with the signed-in user's phone (empty if no profile is cached); a sign-in caller checks the code itself.
        val protectedAction = activity.intent.getStringExtra("EXTRA_PHONE") == null
        if (protectedAction) signInViewModel.phone = meRepository.getMe()?.phoneNumber
        if (activity.isSignIn || protectedAction) signInViewModel.signInWithPasscode(passcode, unlock) else unlock()
    }
}
