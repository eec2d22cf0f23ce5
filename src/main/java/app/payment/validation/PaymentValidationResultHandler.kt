/*
 * Handles the result of an activity launched during payment validation. A non-OK result shows an
 * error snackbar, and an OK result rejects the pending message through the SDK service. The
 * handler finds the message by the activity's messageId, adds cached issuers to the manager's
 * issuer list and matches the message's issuer by uid. It then executes a RejectMessageOperation,
 * whose callback receives the success and error runners built here. If either lookup misses, the
 * error runner is invoked instead.
 */
package app.payment.validation

import android.app.Activity
import app.di2.RejectMessageCallback
import app.extensions.styleErrorSnackbar
import com.google.android.material.snackbar.Snackbar
import com.obvinor.obvinor_sdk.common.AuthMethod
import com.obvinor.obvinor_sdk.message.RejectMessageOperation
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.modirum.PaymentValidationActivity
import java.lang.ref.WeakReference

class PaymentValidationResultHandler(
    private val activity: PaymentValidationActivity,
    private val onError: () -> Unit
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including a cancel, leaves the buttons untouched and only
        // asks the user to choose again.
        if (result.resultCode != Activity.RESULT_OK) {
            val snackbar = Snackbar.make(
                activity.binding.scrollView,
                R.string.payment_validation_choose,
                Snackbar.LENGTH_LONG
            )

            snackbar.styleErrorSnackbar()
            snackbar.show()
            return
        }


        // While the rejection runs, the first button shows loading and the second is disabled and
        // dimmed to 40% opacity.
        with(activity.binding) {
            firstButton.setLoading(true)
            secondButton.setEnabled(false)
            secondButton.setAlpha(0.4F)
        }
        val viewModel = activity.viewModel
        val contextRef = WeakReference(activity)
        val messageId = activity.messageId
        val onSuccess = PaymentValidationAltLaunchAction(activity)
        val context = contextRef.get()
        context?.let {
            val onRejected = LifecycleLaunchActionC(
                viewModel,
                onSuccess
            )
            val onRejectError = LifecycleScopeRunnerB(viewModel, onError)
            val manager = viewModel.manager
            val pendingMessages = manager.pendingMessages
            // If no pending message has this messageId, the error runner is invoked and no SDK
            // call is made.
            val message = pendingMessages.firstOrNull { it.getMessageId() == messageId }

            if (message == null) {
                onRejectError.invoke()
                return
            }

            val modirumService = App.modirumService
            val issuers = manager.issuers
            if (modirumService != null) {
                val issuerCacheRepository = modirumService.issuerCacheRepository
                if (issuerCacheRepository != null) {
                    val cachedIssuers = issuerCacheRepository.issuers
                    if (cachedIssuers != null) {
                        // Cached issuers are appended to the manager's own list. Each step of this
                        // chain is skipped when its value is null.
                        issuers.addAll(cachedIssuers)
                    }
                }
            }
            val issuer = issuers.firstOrNull { it.getUid() == message.getIssuer().getUid() }

            // With no matching issuer the error runner is invoked and nothing else runs.
            if (issuer == null) {
                onRejectError.invoke()
                return
            }
            issuer?.let {
                val applicationContext = context.applicationContext
                val operation = RejectMessageOperation(it, message, AuthMethod.LITE_BIOMETRIC, null, null, applicationContext)
                // The callback receives the manager, the message and both runners. If
                // App.modirumService is null at this point, no operation is executed.
                App.modirumService?.execute(operation, RejectMessageCallback(manager, message, onRejected, onRejectError))
            }
        }
    }
}
