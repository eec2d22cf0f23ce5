/*
 * Date helpers: an ISO formatter, days from today, and a date's start of year, month or week.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date

interface DateCalculator {
    fun getIsoDateFormat(): SimpleDateFormat

    fun getDaysFromToday(value: String?, withTime: Boolean): Long

    fun startOfYear(startDate: Date) : Date
    fun startOfMonth(startDate: Date) : Date
    fun startOfWeek(startDate: Date) : Date
}
