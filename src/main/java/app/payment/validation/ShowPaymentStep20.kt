/*
 * No-argument callable that opens the passcode screen through
 * PaymentValidationActivity.launchPasscode with the value 20.
 */
package app.payment.validation

import eu.ralnovik.android.modirum.PaymentValidationActivity

class ShowPaymentStep20(private val activity: PaymentValidationActivity) : () -> Unit {
    override fun invoke() {
        PaymentValidationActivity.launchPasscode(activity, 20)
    }
}
