/*
 * Sorts transactions into dated sections and turns each section into a UI model with a title, a
 * summed amount and a list of items. The date comes from the next recurring payment for upcoming
 * transactions and from processedAt for all others. The date picks a DateSection subclass, and its
 * equals and hashCode decide which transactions share a section key. A second pass formats the
 * title, adds up the amounts and maps each transaction through NavigationRouter.build.
 */
package eu.ralnovik.android.home

import android.content.Context
import app.chat.ui.TransactionListUiModel
import app.chat.ui.TransactionSectionsUiModel
import app.extensions.getWeekOfYear
import app.ui.text3.TextFactory.plainText
import app.util.DateUtils
import app.util.DateUtils.daysBetween
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.home.NavigationRouter.Mode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Builder which transforms a set of transactions into a set of grouped transactions,
 * where each group of transactions is organized by dates.
 */
class TransactionSectionBuilder(
    private val transactionModelBuilder: NavigationRouter,
    private val context: Context,
) {

    /**
     * Created on first access and never refreshed, so ThisWeek and LastWeek are measured against
     * the week of the first call, while the other branches compare against a new Date() each time.
     */
    private val todayCalendar by lazy { Calendar.getInstance() }

    /**
     * Groups [transactions] into dated sections (Today, Yesterday, This Week etc.).
     * Each section carries a title, the summed amount of its transactions that are neither
     * cancelled nor rejected, and the list of its transaction items.
     *
     * @param transactions List of transactions which should be broken into sections.
     * @return The sections in the order in which they first occur in [transactions].
     */
    fun buildSections(
        transactions: List<Transaction>,
        screenType: Mode = Mode.DEFAULT,
        onClick: ((String) -> Unit)? = null,
    ): ArrayList<TransactionSectionsUiModel> {
        val sections = arrayListOf<TransactionSectionsUiModel>()

        // Insertion order is kept, so sections come out in the order their first transaction
        // appears, and grouping relies on DateSection equality.
        val datedSection = LinkedHashMap<DateSection, MutableList<Transaction>>()
        transactions.forEach {
            // A missing or unparseable date falls back to the current time, so such a transaction
            // is placed as if it happened now.
            val transactionDate = when (it.typename) {
                Transaction.Typename.UpcomingTransaction -> {
                    DateUtils.parseDate(it.recurringPayment?.nextPayment)
                }
                else -> {
                    DateUtils.parseDate(it.processedAt)
                }
            } ?: Date()

            val cal = Calendar.getInstance().apply { time = transactionDate }

            // Branch order matters: future dates are checked first, then today and yesterday, so
            // ThisWeek only gets the remaining days of the current week. For example, a date three
            // days ahead goes to Upcoming and a date one day ahead goes to Tomorrow.
            val section = when {
                (abs(daysBetween(transactionDate, Date())) > 1) && transactionDate.after(Date()) -> DateSection.Upcoming(calendar = cal)
                (abs(daysBetween(transactionDate, Date())) == 1) && transactionDate.after(Date()) -> DateSection.Tomorrow(calendar = cal)
                // Dated Sections
                daysBetween(transactionDate, Date()) == 0 -> DateSection.Today(calendar = cal)
                daysBetween(transactionDate, Date()) == 1 -> DateSection.Yesterday(calendar = cal)
                DateSection.WeekOf(todayCalendar) == DateSection.WeekOf(cal) -> DateSection.ThisWeek(calendar = cal)
                // The week seven days before today's, so it also matches across a year boundary.
                DateSection.WeekOf((todayCalendar.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -7) }) == DateSection.WeekOf(cal) -> DateSection.LastWeek(calendar = cal)
                else -> {
                    // Every older date gets its own section per calendar week, keyed by the first
                    // day of that week.
                    DateSection.WeekOf(calendar = cal)
                }
            }
            // Either appends to the list of an equal key or starts a new list for this section.
            datedSection[section]?.add(it) ?: run {
                datedSection[section] = arrayListOf(it)
            }
        }

        datedSection.forEach { (dateSection, transactions) ->
            val formatter = SimpleDateFormat("dd MMMM yyyy")
            // Yesterday extends Today, so it must be tested before Today for the Yesterday title
            // to be used.
            val title = plainText(
                when (dateSection) {
                    is DateSection.Yesterday -> context.getString(R.string.transactions_list_yesterday)
                    is DateSection.LastWeek -> context.getString(R.string.section_last_week)
                    is DateSection.ThisWeek -> context.getString(R.string.section_this_week)
                    is DateSection.Today -> context.getString(R.string.transactions_list_today)
                    is DateSection.Tomorrow -> context.getString(R.string.transactions_list_tomorrow)
                    is DateSection.Upcoming -> context.getString(R.string.transactions_list_upcoming)
                    is DateSection.WeekOf -> {
                        // This changes the key's calendar to the first day of its week only for
                        // the title. Grouping is already finished, and hashCode uses the
                        // weekOfYear that was stored at construction.
                        dateSection.calendar.set(
                            Calendar.DAY_OF_WEEK,
                            dateSection.calendar.firstDayOfWeek,
                        )
                        context.getString(R.string.section_week_of, formatter.format(dateSection.calendar.time))
                    }
                },
            )
            // Each section starts its sum at zero. For example, 10.0 completed, 5.0 cancelled and
            // 2.5 pending give 12.5.
            var amountSum = 0.0
            val amount = plainText(
                PriceFormatter.formatMoney(
                    transactions.let {
                        // updateStatus runs before the status is read. globalAmount is preferred
                        // over amount, and transactions without any value add nothing.
                        transactions.forEach { transaction ->
                            transaction.updateStatus()
                            if (transaction.status != Transaction.Status.CANCELLED && transaction.status != Transaction.Status.REJECTED) {
                                (transaction.globalAmount ?: transaction.amount)?.value?.let { amountSum += it }
                            }
                        }
                        Money(amountSum)
                    },
                    true,
                ),
            )

            // Each section holds a single ItemList element. A click callback is wrapped per
            // transaction only when onClick was given.
            sections.add(
                TransactionSectionsUiModel(
                    title = title,
                    amount = amount,
                    transactions = TransactionListUiModel(
                        listOf(
                            TransactionListUiModel.Element2.ItemList(
                                transactions.map { transaction ->
                                    transactionModelBuilder.build(
                                        transaction = transaction,
                                        screenType = screenType,
                                        onClick = onClick?.let { TransactionIdCallback(it, transaction) },
                                    )
                                },
                                clipContent = true,
                            ),
                        ),
                    ),
                ),
            )
        }
        return sections
    }

    /**
     * weekOfYear is computed once from the calendar passed in, so later changes to that calendar
     * do not change it.
     */
    sealed class DateSection(val calendar: Calendar) {
        val weekOfYear = calendar.getWeekOfYear()

        open class Today(calendar: Calendar) : DateSection(calendar) {
            override fun equals(other: Any?): Boolean {
                // Two days are equal when both the day of the year and the year match. Because the
                // cast is to Today, a Yesterday and a Today for the same date compare as equal.
                return if ((other as? Today)?.calendar?.getDayOfYear() == calendar.getDayOfYear()) {
                    (other as Today).calendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                } else {
                    false
                }
            }

            override fun hashCode(): Int {
                return calendar.getDayOfYear()
            }
        }

        /**
         * Shares Today's equality and only differs in type, which picks its title.
         */
        class Yesterday(calendar: Calendar) : Today(calendar)

        class Tomorrow(calendar: Calendar) : DateSection(calendar) {
            /**
             * All Tomorrow instances are equal, so every such transaction lands in one section
             * whatever its date.
             */
            override fun equals(other: Any?): Boolean = other is Tomorrow
            override fun hashCode(): Int = Tomorrow::class.hashCode()
        }

        open class WeekOf(calendar: Calendar) : DateSection(calendar) {
            /**
             * Works on a clone so the given calendar is left as it is, and encodes the week's
             * first day as year times 1000 plus day of year. For example, a week starting on day
             * 35 of year Y gives Y*1000+35.
             */
            private val weekStart = (calendar.clone() as Calendar)
                .apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }.let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }

            override fun equals(other: Any?): Boolean {
                // The date of the week's first day is compared, so the same week number of another
                // year is another section. ThisWeek and LastWeek subclass WeekOf, so any of them
                // with the same week share one key.
                return (other as? WeekOf)?.weekStart == weekStart
            }

            /**
             * Weeks of different years with the same number share a hash, and equals then tells
             * them apart.
             */
            override fun hashCode(): Int {
                return weekOfYear
            }
        }

        class ThisWeek(calendar: Calendar) : WeekOf(calendar)
        class LastWeek(calendar: Calendar) : WeekOf(calendar)
        class Upcoming(calendar: Calendar) : DateSection(calendar) {
            /**
             * All Upcoming instances are equal, so every future date beyond tomorrow shares one
             * section.
             */
            override fun equals(other: Any?): Boolean = other is Upcoming
            override fun hashCode(): Int = Upcoming::class.hashCode()
        }
    }
}

private fun Calendar.getDayOfYear(): Int = get(Calendar.DAY_OF_YEAR)
