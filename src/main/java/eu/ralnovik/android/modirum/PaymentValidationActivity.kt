/*
 * Shows one payment for the user to approve or reject. The ids come from the launch intent, with
 * the saved state as a fallback. Before any state arrives, two passcode result launchers are
 * registered, one routed to an approve callback and one to a reject handler. View-model states
 * then drive the screen: a loading spinner, the payment details with a countdown, or a blocking
 * failure dialog. Each decision button first opens the passcode screen, and the launcher used
 * decides which handler gets its result.
 */
package eu.ralnovik.android.modirum

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.dialogs.BaseActivity
import callbacks.ApproveResultCallback
import app.binding.TimerBinding
import app.dialog.FeedbackDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.modirum.ModirumPaymentViewModel.PaymentStep.IdleStep
import eu.ralnovik.android.modirum.ModirumPaymentViewModel.PaymentStep.InitialStep
import eu.ralnovik.android.modirum.ModirumPaymentViewModel.PaymentStep.ShowResultStep
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import app.extensions.fromHtml
import app.extensions.setSafeOnClickListener
import org.koin.android.ext.android.inject
import app.ui.text.UiText
import app.payment.validation.ChoiceErrorSnackbarAction
import app.payment.validation.PaymentValidationResultHandler
import app.payment.validation.RejectedDialogDismissListener
import java.util.concurrent.TimeUnit

class PaymentValidationActivity : BaseActivity() {

    val viewModel: ModirumPaymentViewModel by inject()

    lateinit var binding: TimerBinding
    /**
     * Both launchers are registered in onCreate because AndroidX requires registration before the
     * activity reaches STARTED.
     */
    private lateinit var approveResult: ActivityResultLauncher<Intent>
    private lateinit var rejectResult: ActivityResultLauncher<Intent>

    var messageId = ""
    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launch intent wins over saved state, and an empty string is the last resort, so
        // messageId is never null.
        messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: savedInstanceState?.getString(
            EXTRA_MESSAGE_ID
        ) ?: ""

        userId = intent.getStringExtra(EXTRA_USER_ID) ?: savedInstanceState?.getString(EXTRA_USER_ID) ?: ""

        val action = ChoiceErrorSnackbarAction(this)
        approveResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ApproveResultCallback(this, action))
        rejectResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentValidationResultHandler(this, action))

        // Observing with the activity as lifecycle owner means updates stop once the activity is
        // destroyed.
        viewModel.stateLiveData.observe(this) { viewState ->
            val step = viewState.step
            when (step) {
                is ShowResultStep -> {
                    with(binding) {
                        contentGroup.isVisible = true
                        progressBar.isInvisible = true
                        // The callback handed to the timer rejects the payment with step.message
                        // directly, with no passcode step.
                        timer.start(
                            step.timestamp,
                            timeUnit = TimeUnit.MILLISECONDS,
                            timeTotalUnit = TimeUnit.MILLISECONDS,
                            countDowUnit = TimeUnit.SECONDS
                        ) {
                            viewModel.rejectPayment(step.message)
                        }
                        footerText.text = String.fromHtml(getString(R.string.payment_validation_warning))
                    }
                    step.data.apply {
                        with(binding) {
                            statusText.text = merchantName
                            // The amount and currency are joined with a space, so an amount of
                            // 12.50 with currency EUR shows "12.50 EUR".
                            titleText.text = "$amount $currency"
                            subtitleText.text = step.date
                            // Listeners are set again on every ShowResultStep emission; each new
                            // one replaces the old.
                            secondButton.setSafeOnClickListener { launchPasscode(REQUEST_FAMILY_REJECT_PAYMENT) }
                            firstButton.setSafeOnClickListener { launchPasscode(REQUEST_FAMILY_APPROVE_PAYMENT) }
                        }
                    }
                }
                InitialStep -> {
                    // isInvisible keeps the content's layout space while the spinner shows, so the
                    // screen does not jump when the details appear.
                    binding.contentGroup.isInvisible = true
                    binding.progressBar.isVisible = true
                }
                IdleStep -> {
                    // The payment could not be validated: inform the user unless the screen is closing
                    if (!isFinishing) {
                        FeedbackDialog(this).apply {
                            iconRes = R.drawable.icon_not_retrieved
                            // The dialog cannot be cancelled, so the only way out is its button,
                            // handled by RejectedDialogDismissListener.
                            cancelable = false
                            title = UiText.ResourceText(R.string.payment_validation_failed_title)
                            subtitle = UiText.ResourceText(R.string.payment_validation_failed_message)
                            setFirstButton(UiText.ResourceText(R.string.common_i_get_it), RejectedDialogDismissListener(this@PaymentValidationActivity))
                            create().show()
                        }
                    }
                }
            }
        }

        // Loading starts only after the observer is attached, with ids that may be empty if
        // neither source had them.
        viewModel.processMessage(messageId, userId)
    }

    /**
     * Both paths build the same passcode intent. Only the launcher, and so the result callback,
     * differs.
     */
    private fun launchPasscode(requestCode: Int) {
        val intent = PasscodeActivity.IntentBuilder.createIntent(
            this,
            theme = PasscodeFragment.PasscodeTheme.WHITE
        )
        when (requestCode) {
            // Any code other than 20 falls to the reject launcher, so 21 and unknown values behave
            // the same.
            REQUEST_FAMILY_APPROVE_PAYMENT -> approveResult.launch(intent)
            else -> rejectResult.launch(intent)
        }
    }

    companion object {
        private const val EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID"
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val REQUEST_FAMILY_APPROVE_PAYMENT = 20
        private const val REQUEST_FAMILY_REJECT_PAYMENT = 21

        /**
         * This gives callers that hold the activity a way to reach the private launcher.
         */
        fun launchPasscode(activity: PaymentValidationActivity, requestCode: Int) = activity.launchPasscode(requestCode)
    }
}
