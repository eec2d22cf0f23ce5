/*
 * Models a period as a sealed hierarchy. Day, week and month periods carry a Calendar and compare
 * by the index computed from it. Year and unknown periods carry none and keep identity equality.
 */
package app.transactions3

import app.extensions.getWeekOfYear
import java.util.Calendar

sealed class CalendarPeriod(val calendar: Calendar?) {
    /**
     * This is the result of getWeekOfYear on the calendar. Periods built without a calendar get 0.
     */
    val dayIndex = calendar?.getWeekOfYear() ?: 0

    class UnknownPeriod : PeriodBase()

    class YearPeriod : PeriodBase()

    open class PeriodBase protected constructor() : CalendarPeriod(null)

    open class DayPeriod(calendar: Calendar) : CalendarPeriod(calendar) {

        // Two periods are equal when they fall on the same index
        final override fun equals(other: Any?): Boolean {
            // Any DayPeriod subtype matches, so a MonthPeriod and a WeekPeriod with the same index
            // are equal.
            val that = other as? DayPeriod ?: return false
            return that.dayIndex == dayIndex
        }

        final override fun hashCode(): Int {
            return dayIndex
        }
    }

    class MonthPeriod(calendar: Calendar) : DayPeriod(calendar)

    class WeekPeriod(calendar: Calendar) : DayPeriod(calendar)
}
