/*
 * Shows the payment rejected dialog in a coroutine on the activity's lifecycle scope, unless the
 * activity is already finishing.
 */
package app.payment.validation

import eu.ralnovik.android.modirum.PaymentValidationActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentValidationAltLaunchAction(private val activity: PaymentValidationActivity) : () -> Unit {
    override fun invoke() {
        lifecycleScope(activity)
    }

    private fun lifecycleScope(activity: PaymentValidationActivity) {
        // Checked once, at invocation; the launched coroutine is still cancelled if the activity
        // is destroyed before it runs.
        if (!activity.isFinishing) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                PaymentRejectedDialogCoroutine(activity).show()
            }
        }
    }
}
