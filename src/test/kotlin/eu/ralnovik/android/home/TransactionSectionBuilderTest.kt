/*
 * Unit tests for TransactionSectionBuilder on Robolectric, which turns transactions into titled
 * sections with a total. One test spreads past transactions over today and yesterday and checks
 * the titles, the total, the row counts, the struck-through cancelled row, the description and the
 * click callback. The other puts two future payments into a single upcoming section. Timestamps
 * are built relative to the current time with a GMT formatter.
 */
package eu.ralnovik.android.home

import app.chat.ui.AmountUiState
import app.chat.ui.LabelState
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringPayment
import eu.ralnovik.android.data.models.Transaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The transaction history: rows grouped by day, each day with the total of what was really paid. */
@RunWith(RobolectricTestRunner::class)
class TransactionSectionBuilderTest {

    /**
     * Formats times as UTC ISO strings like "2024-01-02T10:00:00Z", the form the API sends.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }

    /**
     * A negative msAgo gives a time in the future.
     */
    private fun at(msAgo: Long) = iso.format(Date(System.currentTimeMillis() - msAgo))

    @Test
    fun historyGroupsByDayAndLeavesCancelledPaymentsOutOfTheDayTotal() {
        val context = RuntimeEnvironment.getApplication()
        val day = 24 * 3600 * 1000L
        val transactions = listOf(
            Transaction(id = "1", title = "Bakery", amount = Money(-4.0), processedAt = at(0)),
            Transaction(id = "2", title = "Cinema", amount = Money(-10.0), processedAt = at(0), status = Transaction.Status.CANCELLED),
            Transaction(id = "3", title = "Pocket money", amount = Money(20.0), processedAt = at(day + 60_000), reason = "Weekly"),
        )
        val opened = mutableListOf<String>()

        val sections = TransactionSectionBuilder(NavigationRouter(), context).buildSections(transactions, onClick = { opened += it })

        assertEquals(
            listOf(context.getString(R.string.transactions_list_today), context.getString(R.string.transactions_list_yesterday)),
            sections.map { (it.title as UiText.DynamicString).value },
        )
        // Today's total is the bakery's 4; the cancelled 10 must not count, or the total would
        // read 14.
        assertTrue((sections[0].amount as UiText.DynamicString).value.contains("4"))
        assertTrue(!(sections[0].amount as UiText.DynamicString).value.contains("14"))
        // Each section is expected to hold a single element listing its rows.
        val rows = sections.map { (it.transactions.elements.single() as app.chat.ui.TransactionListUiModel.Element2.ItemList).transaction }
        assertEquals(listOf(2, 1), rows.map { it.size })
        // Today's second row is the cancelled one and its amount is struck through.
        assertTrue((rows[0][1].endContent as AmountUiState.Amount).isStriked)
        assertEquals("Weekly", ((rows[1][0].middleContent as LabelState.LabelDescription).description as UiText.DynamicString).value)
        // The click callback receives the transaction's id.
        rows[1][0].onClick!!.invoke()
        assertEquals(listOf("3"), opened)
    }

    /** Two payments due later (in 3 and in 10 days) share one "upcoming" section, with their total. */
    @Test
    fun upcomingPaymentsShareOneSectionWithTheirTotal() {
        val context = RuntimeEnvironment.getApplication()
        val day = 24 * 3600 * 1000L
        // Payments due in 3 and 10 days, for 13 and 20.
        val transactions = listOf(3L, 10L).map {
            Transaction(Transaction.Typename.UpcomingTransaction, id = "u$it", title = "Pocket money", amount = Money(10.0 + it),
                recurringPayment = RecurringPayment(nextPayment = at(-it * day)))
        }

        val sections = TransactionSectionBuilder(NavigationRouter(), context).buildSections(transactions)

        assertEquals(listOf(context.getString(R.string.transactions_list_upcoming)), sections.map { (it.title as UiText.DynamicString).value })
        // 13 + 20 = 33 appears in the section's total.
        assertTrue((sections.single().amount as UiText.DynamicString).value.contains("33"))
    }
}
