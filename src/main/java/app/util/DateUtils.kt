/*
 * Parses, formats and compares dates that arrive as strings, either a ten-character ISO day or a
 * UTC timestamp ending in a literal Z, with parseDate as the shared parser behind several display
 * and day-count methods. Display formatting follows the device's day-or-month order through
 * isDayFirstLocale and getLocalDateFormat. Day counts compare a parsed date with the current
 * clock, and getTimeAgo turns an elapsed span into localized resource strings. Recurrence rules
 * are built from, and read back into, a frequency index and a day value. A new formatter is made
 * on each call, and the only field is a constant.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import eu.ralnovik.android.R
import solravik.ui.RecurrenceFrequency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object DateUtils : DateCalculator {
    /**
     * 86,400,000 ms; used as the divisor for every day count below except daysBetween.
     */
    val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /**
     * Any formatting failure yields an empty string instead of throwing.
     */
    fun formatIsoDate(date: Date): String {
        return try {
            val dateFormat = dateFormatIso()
            dateFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    private fun dateFormatIso() = getIsoDateFormat()

    /**
     * A value of exactly ten characters is read as an ISO day in the device time zone; anything
     * else is read as a GMT timestamp. Null becomes an empty string, which fails to parse, so null
     * input and unparseable input both return null.
     */
    fun parseDate(value: String?): Date? {
        return try {
            if (value?.length == 10) {
                getIsoDateFormat().parse(value)
            } else {
                val dateFormat: SimpleDateFormat =
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        Locale.getDefault(),
                    ).apply { timeZone = TimeZone.getTimeZone("GMT") }
                dateFormat.parse(value ?: "")
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A value that parseDate rejects makes the format call fail, and the catch turns that into an
     * empty result as well.
     */
    fun formatLongDate(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        var formattedDate = ""
        try {
            val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            val date = parseDate(value)
            formattedDate = sdf.format(date)
            return formattedDate
        } catch (e: Exception) {
        }
        return formattedDate
    }

    /**
     * Defaults to true: only a readable order that does not start with 'd' returns false, so a
     * failure to read the order counts as day first.
     */
    fun isDayFirstLocale(context: Context): Boolean {
        try {
            val dateFormatOrder = DateFormat.getDateFormatOrder(context)
            if (dateFormatOrder.first() != 'd') return false
        } catch (ignored: Exception) {
        }
        return true
    }

    fun getLocalDateFormat(context: Context): SimpleDateFormat {
        return try {
            if (isDayFirstLocale(context)) {
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            } else {
                SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            }
        } catch (ignored: Exception) {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        }
    }

    /**
     * Any type other than the weekly ordinal gives a monthly rule. For weekly, dayOfRecurrence
     * must be 0 to 6, where 0 is Monday; for example, 2 gives FREQ=WEEKLY;BYDAY=WE.
     */
    fun buildRecurrenceRule(recurrenceType: Int, dayOfRecurrence: Int): String {
        return when (recurrenceType) {
            RecurrenceFrequency.WEEK.ordinal ->
                "FREQ=WEEKLY;BYDAY=" +
                    arrayOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")[dayOfRecurrence]
            else ->
                "FREQ=MONTHLY;BYMONTHDAY=$dayOfRecurrence"
        }
    }

    /**
     * Inverse of buildRecurrenceRule: the result is a frequency index paired with a weekday index
     * or a day of the month.
     */
    fun parseRecurrenceRule(rule: String): Pair<Int, Int> {
        var dayOfWeek = 0
        // 1 is returned for monthly rules without reference to the enum, while every rule without
        // MONTHLY counts as weekly.
        val freq = if (rule.contains("MONTHLY")) {
            // monthly
            1
        } else {
            RecurrenceFrequency.WEEK.ordinal
        }
        // When the key is absent, substringAfter returns the whole rule, so the lookup below then
        // sees the full text.
        val dayString = rule.substringAfter(if (freq == RecurrenceFrequency.WEEK.ordinal) "BYDAY=" else "BYMONTHDAY=")
        // For weekly rules, a text that is not exactly one code gives indexOf's -1. For monthly
        // rules, values from 0 to 27 are kept and any other number becomes 27, so BYMONTHDAY=15
        // gives 15 and BYMONTHDAY=31 gives 27; a non-numeric text throws NumberFormatException.
        if (dayString.isNotEmpty()) {
            if (freq == RecurrenceFrequency.WEEK.ordinal) {
                val days = arrayOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")
                dayOfWeek = days.indexOf(dayString)
            } else {
                // For monthly, extract the day of month
                dayOfWeek = if (dayString.toInt() < 28 && dayString.toInt() >= 0) dayString.toInt() else 27
            }
        }
        return freq to dayOfWeek
    }

    /**
     * A fresh instance on each call, so callers never share one SimpleDateFormat.
     */
    override fun getIsoDateFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Returns -1 for null. A missing or malformed value is not caught here: parse throws
     * ParseException.
     */
    override fun getDaysFromToday(value: String?, withTime: Boolean): Long {
        if (value == null) return -1
        val sdf = SimpleDateFormat(
            if (withTime) {
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            } else {
                "yyyy-MM-dd"
            },
            Locale.FRENCH,
        ).apply { if (withTime) timeZone = TimeZone.getTimeZone("GMT") }

        val today = Date()
        // Moves the current time back to local midnight, so the count is measured from the start
        // of today.
        today.hours = 0
        today.minutes = 0
        today.seconds = 0

        val endDate = sdf.parse(value)!!
        // The result is fractional: a date half a day past midnight two days ahead gives 2.5.
        val days = (endDate.time.toDouble() - today.time) / ONE_DAY_MILLIS
        // Set rounding mode to round up
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        // The quotient is rounded up to two decimals and then ceiled: 2.5 formats as "2.5" and
        // becomes 3, and 2.001 becomes "2.01" and then 3.
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.decimalFormatSymbols = symbols
        decimalFormat.roundingMode = RoundingMode.CEILING
        return ceil(decimalFormat.format(days).toDouble()).toLong()
    }

    /**
     * The time of day is kept; only the month and day move.
     */
    override fun startOfYear(startDate: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = startDate
        cal[Calendar.MONTH] = 0
        cal[Calendar.DAY_OF_MONTH] = 1
        return cal.time
    }

    override fun startOfMonth(startDate: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = startDate
        cal[Calendar.DAY_OF_MONTH] = 1
        return cal.time
    }

    /**
     * Sets Monday within the week that the default Calendar's first-day-of-week rule assigns to
     * the date, keeping the time of day.
     */
    override fun startOfWeek(startDate: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = startDate
        cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        return cal.time
    }

    /**
     * Any span under one day, including a past date, gives 0; longer spans are floored, so 36
     * hours ahead gives 1. An unparseable value also gives 0.
     */
    fun getDaysUntil(value: String?): Long {
        if (value == null) return -1
        val currentDate = Calendar.getInstance().time
        val dob = parseDate(value)
        if (dob != null) {
            val diff = dob.time - currentDate.time
            if (diff < ONE_DAY_MILLIS) return 0L
            return diff / ONE_DAY_MILLIS
        }
        return 0
    }

    /**
     * Unlike getDaysUntil, this rounds up: 36 hours ago gives 2, while anything under one day or
     * in the future gives 0.
     */
    fun getDaysSince(value: String?): Long {
        if (value == null) return -1
        val currentDate = Calendar.getInstance().time
        val dob = parseDate(value)
        if (dob != null) {
            val diff = currentDate.time - dob.time
            if (diff < ONE_DAY_MILLIS) return 0L
            return ceil(diff.toFloat() / ONE_DAY_MILLIS).toLong()
        }
        return 0
    }

    /**
     * Counts from now to the parsed date plus one. Integer division truncates toward zero, so a
     * date 36 hours ago gives -1 + 1 = 0, and an unparseable value gives 0.
     */
    fun getDaysAgo(value: String?): Int {
        return daysBetween(Date(), parseDate(value) ?: return 0) + 1
    }

    fun daysBetween(startDate: Date, endDate: Date): Int {
        val diff = endDate.time - startDate.time
        return (diff / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Null or unparseable values, and any formatting failure, give an empty string.
     */
    fun formatDate(context: Context, value: String?): String {
        val date = parseDate(value)
        return try {
            val sdf = getLocalDateFormat(context)
            if (date != null) {
                sdf.format(date)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getTimeAgo(context: Context, date: Date): String? {
        val currentDate = Calendar.getInstance().time
        val resources = context.resources
        var timeAgo: String?
        val diff = currentDate.time - date.time
        // Branches are checked in order, so each one covers the span from the previous limit up to
        // its own. Spans under 10 s, including future dates with a negative diff, give the "now"
        // string directly.
        when {
            diff < 10.seconds.inWholeMilliseconds -> {
                return resources.getString(R.string.time_ago_now)
            }
            diff < 60.seconds.inWholeMilliseconds -> {
                timeAgo = resources.getString(
                    R.string.time_ago_seconds,
                    TimeUnit.MILLISECONDS.toSeconds(diff),
                )
            }
            diff < 60.minutes.inWholeMilliseconds -> {
                timeAgo = resources.getString(
                    R.string.time_ago_minutes,
                    TimeUnit.MILLISECONDS.toMinutes(diff),
                )
            }
            diff < 24.hours.inWholeMilliseconds -> {
                timeAgo = resources.getString(
                    R.string.time_ago_hours,
                    TimeUnit.MILLISECONDS.toHours(diff),
                )
            }
            diff < 2 * 24.hours.inWholeMilliseconds -> {
                timeAgo = resources.getString(R.string.time_ago_day)
            }
            diff < 7.days.inWholeMilliseconds -> { // 7 days
                timeAgo = resources.getString(
                    R.string.time_ago_days,
                    TimeUnit.MILLISECONDS.toDays(diff),
                )
            }
            // From 7 days up to a year, the count is in whole weeks: 10 days gives 10 / 7 = 1.
            diff < 365.days.inWholeMilliseconds -> { // 1 year
                timeAgo = resources.getString(
                    R.string.time_ago_weeks,
                    TimeUnit.MILLISECONDS.toDays(diff) / 7,
                )
            }
            // Both year branches divide whole days by 365, so 400 days gives 1 and 800 days gives
            // 2.
            diff < 365.days.inWholeMilliseconds * 2 -> { // 2 years
                timeAgo = resources.getString(
                    R.string.time_ago_year,
                    TimeUnit.MILLISECONDS.toDays(diff) / 365,
                )
            }
            else -> {
                timeAgo = resources.getString(
                    R.string.time_ago_years,
                    TimeUnit.MILLISECONDS.toDays(diff) / 365,
                )
            }
        }
        return timeAgo
    }
}
