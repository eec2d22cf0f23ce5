package app.extensions2

import android.view.View
import app.extensions.styleErrorSnackbar
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import app.util.PriceFormatter
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringPayment
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.shared.ColorJson
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import solravik.ui.RecurrenceFrequency
import solravik.ui.RecurrenceWeekDay
import app.theme2.AppTheme
import timber.log.Timber

/**
 * Builds a human-readable recurring rule description.
 * Accepts either a raw rule string or individual frequency/count values.
 */
fun buildRecurringRuleText(
    rule: String?,
    frequencyIndex: Int? = null,
    count: Int? = null,
    lowerCase: Boolean = false
): UiText.ResourceText {
    // Explicit frequencyIndex and count win over values parsed from the rule; both default to 0.
    val parsed = rule?.let(DateUtils::parseRecurrenceRule)
    val frequencyIdx = frequencyIndex ?: parsed?.first ?: 0
    val countValue = count ?: parsed?.second ?: 0

    // An index outside the enum range throws IndexOutOfBoundsException.
    return when (RecurrenceFrequency.entries[frequencyIdx]) {
        RecurrenceFrequency.WEEK -> {
            val resId = if (lowerCase) {
                R.string.recurring_topup_week_frequency_lower_case
            } else {
                R.string.recurring_topup_week_frequency
            }
            // DateFormatSymbols.weekdays has an empty first slot and starts on Sunday; moving
            // Sunday to the end gives a Monday-first list, so countValue 0 is Monday and 6 is
            // Sunday.
            val dayOfWeek = DateFormatSymbols(Locale.getDefault())
                .weekdays
                .filter { it.isNotEmpty() }
                .toMutableList()
                .apply {
                    add(this[0])
                    removeAt(0)
                }
                .filter { it.isNotEmpty() }
                .map { it }
            // A countValue above 6 throws IndexOutOfBoundsException.
            TextFactory.resourceTextWithArgs(resId, dayOfWeek[countValue])
        }
        RecurrenceFrequency.MONTH -> {
            // Day 1 uses its own string; every other day uses the general monthly string.
            if (countValue == 1) {
                val resId = if (lowerCase) {
                    R.string.recurring_topup_month_first_frequency_lower_case
                } else {
                    R.string.recurring_topup_month_first_frequency
                }
                TextFactory.resourceTextWithArgs(resId, countValue.toString())
            } else {
                val resId = if (lowerCase) {
                    R.string.recurring_topup_month_frequency_lower_case
                } else {
                    R.string.recurring_topup_month_frequency
                }
                TextFactory.resourceTextWithArgs(resId, countValue.toString())
            }
        }
    }
}

/** Overload accepting a [RecurringPayment] data model. */
fun RecurringPayment?.buildRecurringRuleText(
    frequencyIndex: Int? = null,
    count: Int? = null,
    lowerCase: Boolean = false
): UiText.ResourceText =
    buildRecurringRuleText(this?.rule, frequencyIndex, count, lowerCase)

/** Overload accepting a [RecurringPaymentInput]. */
fun RecurringPaymentInput?.buildRecurringRuleText(
    frequencyIndex: Int? = null,
    count: Int? = null
): UiText.ResourceText =
    buildRecurringRuleText(this?.rule, frequencyIndex, count, false)

/**
 * Calculates the next occurrence [Date] from today,
 * based on the frequency index and the selected day/position.
 *
 * @param frequencyIndex 0 = weekly, 1 = monthly
 * @param dayIndex       index of the selected day (weekly) or day of month (monthly)
 * @param interval       number of periods until the next occurrence
 */
fun nextOccurrenceDate(
    frequencyIndex: Int,
    dayIndex: Int,
    interval: Int
): Date {
    val frequency = RecurrenceFrequency.values()[frequencyIndex]
    val nextDate = Calendar.getInstance()

    when (frequency) {
        RecurrenceFrequency.WEEK -> {
            // dayIndex must be within the RecurrenceWeekDay range or this throws.
            val day = RecurrenceWeekDay.values()[dayIndex]
            val calDay = when (day) {
                RecurrenceWeekDay.MONDAY -> Calendar.MONDAY
                RecurrenceWeekDay.TUESDAY -> Calendar.TUESDAY
                RecurrenceWeekDay.WEDNESDAY -> Calendar.WEDNESDAY
                RecurrenceWeekDay.THURSDAY -> Calendar.THURSDAY
                RecurrenceWeekDay.FRIDAY -> Calendar.FRIDAY
                RecurrenceWeekDay.SATURDAY -> Calendar.SATURDAY
                RecurrenceWeekDay.SUNDAY -> Calendar.SUNDAY
            }

            when {
                // Calendar counts Sunday as 1, so a target later in the week stays in the current
                // week, with interval 1 adding nothing.
                nextDate.get(Calendar.DAY_OF_WEEK) < calDay ->
                    nextDate.add(Calendar.WEEK_OF_YEAR, interval - 1)
                // Sunday is the lowest Calendar value but ends the week, so it only moves on a
                // whole interval when today is already Sunday.
                calDay == Calendar.SUNDAY ->
                    if (nextDate.get(Calendar.DAY_OF_WEEK) == calDay)
                        nextDate.add(Calendar.WEEK_OF_YEAR, interval)
                    else
                        nextDate.add(Calendar.WEEK_OF_YEAR, interval - 1)
                else ->
                    nextDate.add(Calendar.WEEK_OF_YEAR, interval)
            }
            // Moving by the day difference keeps the weeks added above whatever the locale's first
            // day; a weekday equal to or before today was pushed forward by the full interval above.
            nextDate.add(
                Calendar.DAY_OF_YEAR,
                calDay - nextDate.get(Calendar.DAY_OF_WEEK) +
                    if (calDay == Calendar.SUNDAY && nextDate.get(Calendar.DAY_OF_WEEK) != calDay) 7 else 0
            )
        }
        RecurrenceFrequency.MONTH -> {
            // dayIndex is zero-based, so 0 means the 1st of the month.
            val monthDay = dayIndex + 1
            when {
                // If the day is still ahead this month, interval 1 keeps the current month;
                // otherwise it moves on by interval months.
                nextDate.get(Calendar.DAY_OF_MONTH) < monthDay ->
                    nextDate.add(Calendar.MONTH, interval - 1)
                else ->
                    nextDate.add(Calendar.MONTH, interval)
            }
            // Days beyond the month length roll over under lenient Calendar, e.g. day 31 in a
            // 30-day month gives the 1st of the next month.
            nextDate[Calendar.DAY_OF_MONTH] = monthDay
        }
    }

    return nextDate.time
}

/**
 * Returns the color string for the given app theme:
 * [ColorJson.light] for [AppTheme.LIGHT], [ColorJson.dark] for [AppTheme.DARK].
 */
fun ColorJson.colorForTheme(theme: AppTheme): String? =
    when (theme) {
        AppTheme.LIGHT -> light
        AppTheme.DARK -> dark
    }

/**
 * Returns the drawable resource ID corresponding to a given emoji icon.
 * Falls back to the drawable of the first emoji for unknown emojis.
 */
fun iconResIdForEmoji(emoji: String?): Int =
    when (ICON_EMOJIS.indexOf(emoji)) {
        1  -> R.drawable.emoji_payment_1
        2  -> R.drawable.emoji_payment_2
        3  -> R.drawable.emoji_payment_3
        4  -> R.drawable.emoji_payment_4
        5  -> R.drawable.emoji_payment_5
        6  -> R.drawable.emoji_payment_6
        7  -> R.drawable.emoji_payment_7
        8  -> R.drawable.emoji_payment_8
        9  -> R.drawable.emoji_payment_9
        10 -> R.drawable.emoji_payment_10
        11 -> R.drawable.emoji_payment_11
        12 -> R.drawable.emoji_payment_12
        13 -> R.drawable.emoji_payment_13
        14 -> R.drawable.emoji_payment_14
        15 -> R.drawable.emoji_payment_15
        else -> R.drawable.emoji_payment_0
    }

/** Emoji icons, matched by index to drawables in [iconResIdForEmoji]. */
val ICON_EMOJIS = listOf(
    "\uD83C\uDFE6", // bank
    "\uD83C\uDF81", // gift
    "\uD83C\uDF88", // balloon
    "\uD83D\uDECD", // shopping
    "\uD83D\uDCB0", // money bag
    "\uD83D\uDE08", // devil
    "\uD83C\uDF93", // graduation
    "\uD83C\uDFDD", // island
    "\uD83C\uDFAB", // ticket
    "\uD83C\uDFB8", // guitar
    "\u2708\uFE0F", // airplane
    "\uD83D\uDC5F", // shoe
    "\uD83D\uDCF1", // phone
    "\uD83C\uDFAE", // game
    "\uD83D\uDEF4", // scooter
    "\uD83D\uDEF5"  // motor scooter
)

fun Kyc.isKycApproved(checkDeadline: Boolean): Boolean {
    val status = globalStatus == KycGlobalStatus.APPROVED
    // With checkDeadline, approval also needs no deadline or a deadline starting with 2100-01-01.
    return if (checkDeadline) status && (deadline == null || deadline?.startsWith("2100-01-01") == true) else status
}

fun Kyc.isKycRequired(): Boolean {
    // Only an explicit required == true counts; null is not required.
    return !isKycApproved(true) && required == true
}

fun Kyc.isKycNotRequired(checkDeadline : Boolean):Boolean {
    // Only an explicit required == false counts, so a null flag makes this and isKycRequired both
    // false.
    return !isKycApproved(checkDeadline) && required == false
}

/**
 * Returns true if the current time lies between two days before and three days after
 * [confirmationDate], both bounds taken at midnight.
 */
fun RecurringPayment.isInConfirmationWindow(): Boolean {
    // An unparseable date makes the window centre on today.
    val date = DateUtils.parseDate(confirmationDate)
    val startDate = Calendar.getInstance().apply {
        if (date != null) time = date
        add(Calendar.DAY_OF_YEAR, -2)
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
    }.time
    val endDate = Calendar.getInstance().apply {
        if (date != null) time = date
        add(Calendar.DAY_OF_YEAR, 3)
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
    }.time
    val now = Date()
    // Both bounds are strict, and milliseconds are not cleared, so the bounds keep the current
    // millisecond.
    return now.after(startDate) && now.before(endDate)
}

/**
 * Returns true if the next occurrence of [rule] falls within [days] days from today.
 *
 * @param rule recurrence rule string
 * @param days upcoming window in days; defaults to 10
 */
fun isRuleDueWithin(rule: String, days: Int? = null): Boolean {
    val parsed = DateUtils.parseRecurrenceRule(rule)
    // Interval 1 gives the nearest upcoming occurrence; with today's weekday or day of month it
    // lands a full period ahead.
    val nextDate = nextOccurrenceDate(parsed.first, parsed.second, 1)
    val endDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days ?: 10) }.time
    // A next date exactly on the window end counts as not due.
    return endDate.after(nextDate)
}

/**
 * Logs the extracted error message and shows it in an error snackbar on [anchorView].
 * The snackbar is skipped if [anchorView] is null.
 */
fun <T> ResponseWrapper<T>.showErrorSnackbar(anchorView: View?) {
    val errorMessage = extractErrorMessage()
    // The message is logged even when no snackbar can be shown.
    Timber.e(Throwable(errorMessage))
    if (anchorView == null) return
    val snackbar = Snackbar.make(anchorView, errorMessage, Snackbar.LENGTH_LONG)
    snackbar.styleErrorSnackbar()
    snackbar.show()
}

/**
 * Formats a [Money] instance into a human-readable string using [PriceFormatter].
 */
fun Money.formatMoney(): String = PriceFormatter.formatMoney(this)
