/*
 * Loads transactions grouped by category for a period that ends now. It turns the Timeframe into
 * an ISO-formatted from/to date pair and resolves the user id. It then sends all three as query
 * variables to fetchTransactionsByCategories, whose response wrapper is returned as is.
 */
package app.transactions2

import app.util.DateCalculator
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.util.Date

internal class TransactionsByCategoryLoader(
    private val meRepository: MeRepository2,
    private val parentTransactionsRepository: GraphQueryRepository,
    private val dateUtils: DateCalculator
) {
    suspend fun loadTransactionsByCategory(
        filterValue: Timeframe,
        userId: String?
    ): ResponseWrapper<List<TransactionsByCategory>> {
        val toDate = dateUtils.getIsoDateFormat().format(Date())
        // The range start depends on the timeframe; for example, MONTH starts at startOfMonth of
        // today. The when covers all three Timeframe values.
        val fromDateValue = when (filterValue) {
            Timeframe.WEEK -> dateUtils.startOfWeek(Date())
            Timeframe.MONTH -> dateUtils.startOfMonth(Date())
            Timeframe.YEAR -> dateUtils.startOfYear(Date())
        }
        val fromDate = dateUtils.getIsoDateFormat().format(fromDateValue)

        // A null userId falls back to the id from a fresh refreshMe call. If that is also null, an
        // empty string is sent.
        val uid = userId ?: (meRepository.refreshMe()?.id ?: "")
        val params = QueryContainerBuilder().apply {
            putVariable("userId", uid)
            putVariable("from", fromDate)
            putVariable("to", toDate)
        }
        return parentTransactionsRepository.fetchTransactionsByCategories(
            params
        )
    }
}
