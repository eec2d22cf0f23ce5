/*
 * Shows the payment accepted dialog from a main-thread coroutine tied to the activity's lifecycle,
 * and skips it when the activity is finishing.
 */
package app.payment.validation

import eu.ralnovik.android.modirum.PaymentValidationActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentValidationLaunchAction(private val activity: PaymentValidationActivity) : () -> Unit {
    override fun invoke() {
        lifecycleScope(activity)
    }

    private fun lifecycleScope(activity: PaymentValidationActivity) {
        if (!activity.isFinishing) {
            // Here lifecycleScope is the activity's extension property, not this class's private
            // function of the same name.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                PaymentAcceptedDialogCoroutine(activity).show()
            }
        }
    }
}
