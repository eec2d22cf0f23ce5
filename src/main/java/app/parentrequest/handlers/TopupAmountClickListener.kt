/*
 * Checks the entered top-up amount when clicked. Amounts below the minimum show an error snackbar
 * and stop there. Otherwise the amount is stored on the wallet view model. The first warning
 * threshold the amount reaches opens a dialog whose main button runs a no-op action, while its
 * cancel button dismisses it and moves on to the reason screen. When no threshold is reached, it
 * goes straight to the reason screen.
 */
package app.parentrequest.handlers

import android.view.View
import app.dialog.DismissAction
import app.dialog.ResponseDialog
import app.extensions.styleErrorSnackbar
import app.extensions.setSafeOnClickListener
import app.payment.PaymentSetupViewModel
import app.util.PriceFormatter
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.parentrequest.TopupRequestAmountFragment

class TopupAmountClickListener(private val fragment: TopupRequestAmountFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Does nothing when the view binding is null.
        val binding = fragment.binding ?: return
        val amount = fragment.amount
        // An amount equal to minimumMoney.value passes this check.
        if (amount < fragment.minimumMoney.value) {
            // A duration of 0 is Snackbar.LENGTH_LONG.
            val snackbar = Snackbar.make(
                binding.keyboard,
                fragment.getString(R.string.onboarding_topup_min_error, PriceFormatter.formatMoney(fragment.minimumMoney, true)),
                0
            )
            snackbar.styleErrorSnackbar()
            snackbar.show()
            return
        }

        (fragment.walletViewModel as PaymentSetupViewModel).amount = amount

        // Warn about the first threshold the amount reaches before moving on
        for ((key, value) in TopupRequestAmountFragment.Companion.teenWarningTexts) {
            // The first entry in iteration order whose key the amount reaches wins, and later
            // entries are not checked.
            if (amount >= key) {
                val dialog = ResponseDialog(fragment.requireContext())
                dialog.cancelable = true
                dialog.icon.setImageResource(R.drawable.emoji_topup_limit)
                dialog.title.setText(value.first)
                dialog.message.text = fragment.getString(value.second)
                dialog.ctaButton.text = fragment.getString(R.string.dialog_teen_money_request_warning_amount_cta_ok)
                dialog.setCtaClickListener(NoOpAction)
                dialog.cancelButton.visibility = View.VISIBLE
                dialog.cancelButton.text = fragment.getString(R.string.dialog_teen_money_request_warning_amount_cta_cancel)
                dialog.cancelButton.setSafeOnClickListener {
                    DismissAction(
                        onDismiss = { fragment.navigateToReason() },
                        owner = dialog
                    )()
                }
                dialog.create().show()
                // Returning here leaves navigation to the dialog's cancel button.
                return
            }
        }

        fragment.navigateToReason()
    }
}
