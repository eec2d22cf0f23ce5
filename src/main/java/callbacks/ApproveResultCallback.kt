package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.di2.RejectMessageCallback
import app.extensions.styleErrorSnackbar
import app.payment.validation.LifecycleLaunchAction
import app.payment.validation.LifecycleScopeRunnerA
import app.payment.validation.PaymentValidationLaunchAction
import com.google.android.material.snackbar.Snackbar
import com.obvinor.obvinor_sdk.common.AuthMethod
import com.obvinor.obvinor_sdk.message.ApproveMessageOperation
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.modirum.PaymentValidationActivity

/**
 * Result of the passcode screen opened to approve a payment, the twin of
 * PaymentValidationResultHandler: without RESULT_OK the user is asked to confirm again; with it the
 * pending message is approved, then the accepted dialog shows, or [onError] runs.
 */
class ApproveResultCallback(
    private val activity: PaymentValidationActivity,
    private val onError: () -> Unit,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            Snackbar.make(activity.binding.scrollView, R.string.payment_validation_choose, Snackbar.LENGTH_LONG)
                .styleErrorSnackbar()
                .show()
            return
        }
        // The approve button shows its loader and the reject button is dimmed and disabled while
        // the approval runs.
        with(activity.binding) {
            firstButton.setLoading(true)
            secondButton.isEnabled = false
            secondButton.alpha = 0.4F
        }
        val viewModel = activity.viewModel
        val manager = viewModel.manager
        val onApproved = LifecycleLaunchAction(viewModel, PaymentValidationLaunchAction(activity))
        val onApproveError = LifecycleScopeRunnerA(viewModel, onError)
        val message = manager.pendingMessages.firstOrNull { it.messageId == activity.messageId }
        if (message == null) {
            onApproveError()
            return
        }
        App.modirumService?.issuerCacheRepository?.issuers?.let { manager.issuers.addAll(it) }
        val issuer = manager.issuers.firstOrNull { it.uid == message.issuer.uid }
        if (issuer == null) {
            onApproveError()
            return
        }
        val operation = ApproveMessageOperation(
            issuer, message, AuthMethod.LITE_BIOMETRIC, null, null, activity.applicationContext,
        )
        // The reject callback fits both answers: it drops the message once the server took it.
        App.modirumService?.execute(operation, RejectMessageCallback(manager, message, onApproved, onApproveError))
    }
}
