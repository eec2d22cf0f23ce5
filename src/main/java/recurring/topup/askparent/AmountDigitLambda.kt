/*
 * Handles a digit key on the recurring top-up amount keypad. It appends the digit to the
 * comma-separated amount text within length limits, parses the amount, checks it against a 2.00
 * minimum and a weekly or monthly maximum, and hands validity and error text to the view model's
 * state update.
 */
package recurring.topup.askparent

import app.util.PriceFormatter.formatMoney
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import eu.ralnovik.android.recurring.SetBooleanStateLambda

class AmountDigitLambda(private val viewModel: RecurringTopupAmountViewModel) : (Int) -> Unit {

    override fun invoke(it: Int) {
        // The digit is dropped when the integer part has at least 5 digits and there is no
        // trailing comma (or at least 8 digits), or when 2 decimals already exist; e.g. "12345"
        // plus 6 stays "12345", but "12345," plus 6 becomes "12345,6".
        viewModel.amountText =
            if (viewModel.amount.toInt().toString().length >= 5 && (!viewModel.amountText.endsWith(",") || viewModel.amount.toInt().toString().length >= 8) || viewModel.amountText.replace(",", ".").substringAfter(".", "").length >= 2) viewModel.amountText
            else viewModel.amountText + it

        // A trailing comma still parses, since "12," becomes "12." and reads as 12.0.
        viewModel.amount = viewModel.amountText.replace(",", ".").toDouble()


        // recurrence type 0 is weekly, anything else monthly
        val maxLimit = if (viewModel.recurrenceType == 0)
            // Missing constants leave no upper limit.
            viewModel.constants?.recurringPaymentsMaxWeeklyAmount?.value ?: Double.MAX_VALUE
        else viewModel.constants?.recurringPaymentsMaxMonthlyAmount?.value ?: Double.MAX_VALUE


        // Empty strings are used when constants are missing; they only appear in the max error,
        // which then cannot trigger.
        val weeklyMax = viewModel.constants?.recurringPaymentsMaxWeeklyAmount?.let { formatMoney(it) } ?: ""
        val monthlyMax = viewModel.constants?.recurringPaymentsMaxMonthlyAmount?.let { formatMoney(it) } ?: ""
        val errorText = when {
            viewModel.amount < 2.00 -> TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_min, formatMoney(Money(2.00)))
            viewModel.amount > maxLimit -> if (viewModel.recurrenceType == 0) TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_max_weekly, weeklyMax) else TextFactory.resourceTextWithArgs(R.string.topup_amount_limit_max_monthly, monthlyMax)
            else -> null
        }
        val isAmountValid = viewModel.amount <= maxLimit && viewModel.amount >= 2.00
        // For a parent, the amount is valid only once a card is chosen in topupInput.
        val finalIsAmountValid = if (!viewModel.meRepository.isParent()) isAmountValid else isAmountValid && viewModel.topupInput?.card != null

        viewModel.updateState(SetBooleanStateLambda(viewModel, finalIsAmountValid, errorText))

    }
}
