/*
 * Turns a pair of date strings into whole-month bounds on the bank statement view model. The start
 * moves to the first day of its month and the end to the last day of its month, and both are
 * stored as ISO dates.
 */
package app.bankstatement.ui

import eu.ralnovik.android.bankstatement.BankStatementActivity
import app.util.DateUtils
import timber.log.Timber
import java.text.ParseException
import java.util.Calendar

class MonthRangeLambda(
    private val activity: BankStatementActivity
) : Function2<String, String, Unit> {

    override fun invoke(valueFrom: String, valueTo: String) {
        with(activity.getBankStatementViewModel()) {
            val start = DateUtils.parseDate(valueFrom)
            val end = DateUtils.parseDate(valueTo)

            // If a string parses to null, its calendar keeps the current time, so that bound falls
            // back to the current month.
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()

            try {
                if (start != null) startDate.time = start
                if (end != null) endDate.time = end
            } catch (e: ParseException) {
                Timber.e(e)
            }

            // First day of month
            startDate[Calendar.DAY_OF_MONTH] = 1
            // Last day of month
            endDate[Calendar.DAY_OF_MONTH] = endDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            this.startDate = DateUtils.formatIsoDate(startDate.time)
            this.endDate = DateUtils.formatIsoDate(endDate.time)
        }
    }
}
