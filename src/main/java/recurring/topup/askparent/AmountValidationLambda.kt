/*
 * Handles deleting the last character of the recurring top-up amount. It shortens the text, drops
 * a dangling comma, re-parses the amount, then checks it against the 2.00 minimum and the weekly
 * or monthly maximum and passes validity and error text to the state update.
 */
package recurring.topup.askparent

import app.util.PriceFormatter.formatMoney
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import eu.ralnovik.android.recurring.SetFormattedDateLambda

class AmountValidationLambda(private val viewModel: RecurringTopupAmountViewModel) : () -> Unit {

    override fun invoke() {
        // Text of one character or less becomes empty.
        viewModel.amountText =
            if (viewModel.amountText.length > 1) viewModel.amountText.dropLast(1) else ""

        // A trailing comma is removed too, so "12,5" becomes "12," and then "12".
        if (viewModel.amountText.lastOrNull()?.toString() == ",") {
            viewModel.amountText = viewModel.amountText.dropLast(1)
        }

        // Empty text counts as 0, so clearing the field always yields the minimum-amount error.
        viewModel.amount =
            (if (viewModel.amountText.isEmpty()) "0"
            else viewModel.amountText.replace(",", ".")).toDouble()

        // recurrence type 0 is weekly, anything else monthly
        val isAmountValid = viewModel.amount >= 2.00 && viewModel.amount <=
                if (viewModel.recurrenceType == 0)
                    viewModel.constants?.recurringPaymentsMaxWeeklyAmount?.value ?: Double.MAX_VALUE
                else viewModel.constants?.recurringPaymentsMaxMonthlyAmount?.value
                        ?: Double.MAX_VALUE

        val weeklyMax = viewModel.constants?.recurringPaymentsMaxWeeklyAmount?.let { formatMoney(it) } ?: ""
        val monthlyMax = viewModel.constants?.recurringPaymentsMaxMonthlyAmount?.let { formatMoney(it) } ?: ""
        // A parent also needs a card selected before the amount counts as valid.
        val finalIsAmountValid = if (!viewModel.meRepository.isParent()) isAmountValid else isAmountValid && viewModel.topupInput?.card != null
        val errorText = when {
            viewModel.amount < 2.00 -> TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_min, formatMoney(Money(2.00)))
            // The same limit as in the validity check; missing constants mean no maximum, so only
            // the minimum error can appear.
            viewModel.amount > if (viewModel.recurrenceType == 0) viewModel.constants?.recurringPaymentsMaxWeeklyAmount?.value
                ?: Double.MAX_VALUE else viewModel.constants?.recurringPaymentsMaxMonthlyAmount?.value
                ?: Double.MAX_VALUE -> if (viewModel.recurrenceType == 0) TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_max_weekly, weeklyMax) else TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_max_monthly, monthlyMax)
            else -> null
        }

        // Validity and the error text, which is null when within limits, go to the state updater
        // together.
        viewModel.updateState(SetFormattedDateLambda(viewModel, finalIsAmountValid, errorText))
    }
}
