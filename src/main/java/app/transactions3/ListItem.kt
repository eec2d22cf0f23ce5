/*
 * Defines the rows of a transaction list: transaction and top-up rows carrying their
 * CalendarPeriod, and a section header holding a mutable Money total, each exposing an id.
 */
package app.transactions3

import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.TopUp
import eu.ralnovik.android.data.models.Transaction
import app.extensions.getWeekOfYear

sealed class ListItem {


    data class TransactionItem(val transaction: Transaction, val dateType: CalendarPeriod) : ListItem() {
        override val id: String = transaction.id
    }

    data class TopUpItem(val topUp: TopUp, val dateType: CalendarPeriod) : ListItem() {
        override val id: String = topUp.transaction.id
    }

    data class SectionDateItem(
        var amount: Money = Money.default(),
        val dateType: CalendarPeriod
    ) : ListItem() {
        /**
         * The id is the period's week of year, so headers in the same week share an id, and a null
         * calendar yields the string "null".
         */
        override val id: String = dateType.calendar?.getWeekOfYear().toString()
    }

    abstract val id: String
}
